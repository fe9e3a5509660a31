/*
 * Shows a bottom input panel tied to the soft keyboard. The keyboard opens 100 ms after the view
 * is created, a layout listener scrolls the panel above it, and when it closes the screen finishes
 * with the current text in the "input" extra. Pressing send checks the text, posts a
 * ChatMessageSendRequest with no wait for its reply, and finishes with an empty "input". Back
 * presses and touches above the panel instead finish with the draft kept. The emoji row (left out
 * for "chat_type_live") inserts emoji spans at the cursor, and the wow button replaces the text
 * with a random comment from the server. Fields come from setEditParams, which must run before the
 * view is set up.
 */
package com.nortania.modules.businesscommon.input

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.KeyboardUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.render.CommonRenderAdapter
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businesscommon.input.model.ChatMessageSendRequest
import com.nortania.modules.businesscommon.input.model.CommentRandomResp
import com.nortania.modules.businesscommon.input.model.RandomCommentRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import com.yanzhenjie.nohttp.rest.RestResponse

class ChatInputFragment : BaseFragment(), EmojiClickListener {
    /**
     * Keeps the last keyboard state, so the layout listener acts only when the keyboard opens or
     * closes, not on every layout pass.
     */
    private var keyboardShown = false
    private var relateId: String? = null
    private var input: String? = null
    private var type: String? = null
    /**
     * Matches text made only of spaces and newlines, such as "  \n". Tabs and other whitespace do
     * not match.
     */
    private val whitespaceRegex = "[ \\n]+"
    private var maxLength: Int = 200

    override fun getLayoutId(): Int {
        return R.layout.fragment_chat_input
    }

    // The keyboard counts as open when it covers more than a fifth of the root view;
    // once it closes again the page finishes with the current text.
    private fun watchKeyboard(main: View, panel: View) {
        main.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rect = Rect()
                main.getWindowVisibleDisplayFrame(rect)
                // If the root view is 2000 px high and the visible bottom is 1200, heightDiff is
                // 800. That is more than 2000/5 = 400, so the keyboard counts as open.
                val heightDiff: Int = main.rootView.height - rect.bottom
                val isOpen = heightDiff > main.rootView.height / 5
                if (isOpen == keyboardShown) {
                    return
                }
                keyboardShown = isOpen
                if (isOpen) {
                    val location = IntArray(2)
                    panel.getLocationInWindow(location)
                    // This is how far the panel's bottom lies below the visible area. A panel at y
                    // 1700 that is 300 high, with a visible bottom of 1200, gives 800, so
                    // scrolling the root by 800 lines the panel up with the top of the keyboard.
                    val y: Int = location[1] + panel.height - rect.bottom
                    main.scrollTo(0, y)
                } else {
                    main.scrollTo(0, 0)
                    // When the keyboard closes, the screen finishes with RESULT_OK and the current
                    // text. Unlike deliverResult, this path does not depend on relateId.
                    val intent = Intent()
                    val text = requireView().findViewById<EditText>(R.id.inputView)
                    intent.putExtra("input", text.text.toString())
                    activity?.setResult(Activity.RESULT_OK, intent)
                    activity?.finish()
                }
            }
        })
    }

    private fun setupEmojiList() {
        val view = requireView().findViewById<RecyclerView>(R.id.iconList)
        // Builds a horizontal row with one EmojiPresenter per emoji from EmojiManager. Each
        // presenter gets this fragment as its listener, so taps arrive in onEmojiClick.
        view.layoutManager = LinearLayoutManager(view.context, LinearLayoutManager.HORIZONTAL, false)

        val adapter = CommonRenderAdapter()
        requireView().findViewById<RecyclerView>(R.id.iconList).adapter = adapter

        val list = ArrayList<EmojiPresenter>()
        for (item in EmojiManager.instance.emojis) {
            list.add(EmojiPresenter(item, this))
        }
        adapter.dataList = list
    }

    private fun setupInput() {
        requireView().findViewById<EditText>(R.id.inputView).hint = getString(R.string.chat_input_hint)
        // Stored input is shown with its emoji codes turned into emoji. When it is not empty, the
        // cursor is placed after it.
        requireView().findViewById<EditText>(R.id.inputView).setText(EmojiManager.replaceWithEmojis(input.orEmpty()))
        if (input.orEmpty().isNotEmpty()) {
            requireView().findViewById<EditText>(R.id.inputView).setSelection(input.orEmpty().length)
        }

        // The counter starts blank. updateCounter shows it only once the text is longer than
        // maxLength.
        requireView().findViewById<TextView>(R.id.numTip).text = null

        requireView().findViewById<ImageView>(R.id.wowBtn).setIntervalClickListener {
            loadRandomComment()
        }

        requireView().findViewById<TextView>(R.id.btSend).setIntervalClickListener {
            onSendClickedInternal()
        }

        requireView().findViewById<EditText>(R.id.inputView).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                sequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                println()
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            // The counter is refreshed after every edit, including setText calls from setupInput
            // and loadRandomComment.
            override fun afterTextChanged(editable: Editable?) {
                updateCounter(editable?.toString() ?: "")
            }
        })
    }

    private fun updateCounter(input: String) {
        val length: Int = input.length
        // With maxLength 200 and 215 characters, the tip is FormatUtils.formatCount(215) followed
        // by "/200". At 200 characters or fewer it is null, which hides the counter.
        val tip: String? = if (length > maxLength) {
            "${FormatUtils.formatCount(length)}/${maxLength}"
        } else {
            null
        }
        requireView().findViewById<TextView>(R.id.numTip).text = tip
    }

    /**
     * ChatInputActivity calls this in createFragment. initAfterCreate and setupInput read these
     * fields, so calling it later would have no effect on the screen.
     */
    fun setEditParams(type: String?, relateId: String?, input: String?, maxLength: Int) {
        this.type = type
        this.relateId = relateId
        this.input = input
        this.maxLength = maxLength
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // Touches above the input panel close the page.
        requireView().findViewById<FrameLayout>(R.id.rootLayout)
            .setOnTouchListener(object : View.OnTouchListener {
                // panelRect.y is the panel's top. A touch above it is consumed for every event
                // type, but only ACTION_DOWN finishes the screen, keeping the draft. Touches on or
                // below the panel return false and are handled as usual.
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    val touchY = event.y
                    val panelRect = requireView().findViewById<ConstraintLayout>(R.id.inputPanelFrame)
                    if (touchY < panelRect.y) {
                        if (event.action == MotionEvent.ACTION_DOWN) {
                            finishWithInput()
                        }
                        return true
                    }
                    return false
                }
            })
        watchKeyboard(requireView().findViewById<FrameLayout>(R.id.rootLayout), requireView().findViewById<ConstraintLayout>(R.id.inputPanelFrame))
        // For "chat_type_live" the emoji row is hidden and its list is never built.
        if ("chat_type_live" == type) {
            requireView().findViewById<LinearLayout>(R.id.emojiLayout).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.emojiLayout).visibility = View.VISIBLE
            setupEmojiList()
        }
        setupInput()
        // The delay opens the keyboard after layout, which sets off the open branch of
        // watchKeyboard. If the view is gone by then, view? skips it.
        contentView.postDelayed({
            view?.findViewById<EditText>(R.id.inputView)?.apply {
                KeyboardUtil.openKeyBoard(this)
            }
        }, 100L)
    }

    override fun onBackPressed() {
        // Back works like a tap outside the panel: the draft is returned, not sent.
        finishWithInput()
    }

    override fun onDestroy() {
        val activity: Activity? = activity
        KeyboardUtil.hideKeyBoard(activity)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Only loadRandomComment tags its request with this fragment, so that is the request
        // cancelled here.
        HttpClient.getInstance().cancel(this)
        super.onDestroyView()
    }

    override fun onEmojiClick(item: EmojiPresenter?) {
        // A null item or item data is ignored. Otherwise the emoji's span is built from its key
        // and inserted at selectionStart, not appended at the end.
        val emoji = item?.itemData
        if (emoji != null) {
            val out = SpannableStringBuilder()
            EmojiManager.appendEmojis(out, emoji.key)
            requireView().findViewById<EditText>(R.id.inputView).text.insert(requireView().findViewById<EditText>(R.id.inputView).selectionStart, out)
        }
    }

    private fun finishWithInput() {
        deliverResult(false, requireView().findViewById<EditText>(R.id.inputView).text.toString())
    }

    private fun onSendClickedInternal() {
        val content: String = requireView().findViewById<EditText>(R.id.inputView).text.toString()
        // Checks run in this order: over maxLength, then empty or only spaces and newlines, then
        // over 200. With maxLength 500, text of 300 characters passes the first check but is
        // stopped by the third. Each failure shows a toast and sends nothing.
        if (content.length > maxLength) {
            ArenaToast.toast("评论字数超限")
            return
        }
        if (content.isNullOrEmpty() || Regex(whitespaceRegex).matches(content)) {
            ArenaToast.toast("您还没有输入内容哦～")
            return
        }
        if (content.length > 200) {
            ArenaToast.toast("您输入的内容过长")
            return
        }
        deliverResult(true, content)
    }

    private fun loadRandomComment() {
        // Tagging the request with this fragment lets onDestroyView cancel it.
        val request = RandomCommentRequest()
        request.tag = this
        HttpClient.getInstance().send(request, object : BusinessCallback<CommentRandomResp?>() {
            override fun onSuccess(resp: CommentRandomResp?) {
                // The whole text is replaced, not added to, and the cursor moves to the end. A
                // null response clears the field and puts the cursor at 0. Errors are ignored.
                view?.findViewById<EditText>(R.id.inputView)?.setText(resp?.content)
                view?.findViewById<EditText>(R.id.inputView)?.setSelection(resp?.content?.length ?: 0)
            }

            override fun onError(e: Exception?, requestException: BusinessRequestException?) {

            }
        })
    }

    private fun deliverResult(isSend: Boolean, comment: String?) {
        // With no activity or an empty relateId, nothing happens and the screen stays open, for
        // sending and for finishing alike.
        val activity: Activity = activity ?: return
        if (relateId.isNullOrEmpty()) {
            return
        }
        KeyboardUtil.hideKeyBoard(activity)
        if (isSend) {
            // The request starts and the screen finishes right away, so these callbacks run after
            // the screen has begun finishing. relateId is not empty here because of the check
            // above.
            HttpClient.getInstance().send(ChatMessageSendRequest(type, relateId!!, comment ?: ""), object : BusinessCallback<Any?>() {
                override fun onSuccess(o: Any?) {
                    // Only task comments post relateId on the "task_submit_comment_success" bus
                    // event.
                    if (type == "chat_type_task") {
                        LiveEventBus.get<Any>("task_submit_comment_success").post(relateId)
                    }
                }

                override fun onResponse(id: Int, response: RestResponse<Any?>?, data: Any?) {
                    super.onResponse(id, response, data)
                    // super runs first so the usual BusinessCallback dispatch still happens. A
                    // server message is then shown for any result code other than 0.
                    val code = response?.getResult()?.code
                    val msg = response?.getResult()?.msg
                    if ((code == null || code != 0) && !msg.isNullOrEmpty()) {
                        ArenaToast.toast(msg)
                    }
                }

                override fun onError(e: Exception?, requestException: BusinessRequestException?) {
                    // Shows the server's error message when there is one, otherwise a fixed
                    // failure toast.
                    val msg = requestException?.msg
                    if (!msg.isNullOrEmpty()) {
                        ArenaToast.toast(msg)
                    } else {
                        ArenaToast.toast("发送失败")
                    }
                }
            })
        }

        val intent = Intent()
        // After a send the result carries "" so the caller can clear its draft. Otherwise it
        // carries the current text.
        intent.putExtra("input", if (isSend) "" else requireView().findViewById<EditText>(R.id.inputView).text.toString())
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}

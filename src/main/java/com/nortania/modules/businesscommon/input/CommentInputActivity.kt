/*
 * Shows a comment input screen with an emoji row and returns the typed text to the fragment that
 * opened it. `launch` remembers that fragment in the companion, passes an optional
 * `CommonInputCacheModel` as "param_model", and starts the activity. `onCreate` wires
 * tap-to-dismiss, keyboard tracking, the emoji list and the input box, then opens the keyboard.
 * Sending, going back and tapping above the panel all end in `finishWithComment`, which returns
 * the model as "result_comment" with `toSend` telling the caller which path was taken.
 */
package com.nortania.modules.businesscommon.input

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.KeyboardUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.render.CommonRenderAdapter
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businesscommon.article.detailnative.page.NativeArticleDetailFragment
import com.nortania.modules.businesscommon.input.model.CommentRandomResp
import com.nortania.modules.businesscommon.input.model.RandomCommentRequest
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import app.analytics.ArticleTracker
import kotlinx.android.synthetic.main.activity_comment_input.*

class CommentInputActivity : BusinessBaseActivity(), EmojiClickListener {

    /**
     * 使用此伴生对象来启动 [CommentInputActivity]
     */
    companion object {
        /**
         * 上次启动 [CommentInputActivity] 时，保存的当前页面，可能不存在。
         */
        private var page: Fragment? = null

        /**
         * 上次启动时保存的页面
         */
        val currentPage: Fragment?
            get() = page

        /**
         * 如果传入的 page 参数或其 activity 是 null，则不启动
         */
        fun launch(
            page: Fragment?,
            requestCode: Int?,
            model: CommonInputCacheModel?
        ) {
            // When `launchLoginIfNeeded` returns true, nothing is started and the remembered page
            // is left as it was.
            if (UserLoginManager.instance.launchLoginIfNeeded()) {
                return
            }
            val forParamPage = page ?: return
            val activity = forParamPage.activity ?: return
            // The page is stored before starting, and `currentPage`/`page` later decide whether
            // clicks are tracked; it stays held until the next `rememberPage` call.
            rememberPage(forParamPage)
            val innerIntent = Intent(activity, CommentInputActivity::class.java)
            if (model != null) {
                innerIntent.putExtra("param_model", model)
            }
            // Together with `overridePendingTransition(0, 0)` in `finish`, both opening and
            // closing run without animation.
            innerIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            // Only with a request code can the fragment receive the "result_comment" extra through
            // its activity result.
            if (requestCode != null) {
                forParamPage.startActivityForResult(innerIntent, requestCode)
            } else {
                forParamPage.startActivity(innerIntent)
            }
        }

        fun rememberPage(page: Fragment?) {
            CommentInputActivity.page = page
        }

    }

    // Keyed to the same "param_model" extra that `launch` writes; it is null when `launch`
    // received no model.
    @BindIntentParam(key = "param_model")
    private var cacheModel: CommonInputCacheModel? = null

    // Last keyboard state the layout listener acted on, so it reacts only when the state flips.
    private var keyboardShown = false

    // `matches` needs the whole text to fit, so " \n " counts as blank but "a " or a tab does not.
    private val blankRegex = "[ \\n]+"

    private fun setupEmojiList() {
        // Each emoji presenter gets this activity as its listener, so taps come back to
        // `onEmojiClick`.
        iconList.layoutManager = LinearLayoutManager(iconList.context, LinearLayoutManager.HORIZONTAL, false)
        val adapter = CommonRenderAdapter()
        iconList.adapter = adapter
        val datas = mutableListOf<EmojiPresenter>()
        for (emoji in EmojiManager.instance.emojis) {
            datas.add(EmojiPresenter(emoji, this))
        }
        adapter.setDataList(datas)
    }

    private fun initInput() {
        inputView.hint = cacheModel?.hint ?: getString(
            R.string.article_comment_default_hint
        )
        // The watcher is attached after this `setText`, so a restored draft shows no count tip
        // until the next edit.
        numTip.text = null
        // 把缓存的回复填充到输入框
        val builder = SpannableStringBuilder()
        EmojiManager.appendEmojis(builder, cacheModel?.tempContent)
        inputView.setText(builder)
        inputView.setSelection(builder.length)

        // Fills the input with a random comment and tracks the click only when the remembered page
        // is a `NativeArticleDetailFragment`.
        wowBtn.setIntervalClickListener {
            if (currentPage is NativeArticleDetailFragment) {
                ArticleTracker.trackQuickReply(cacheModel?.articleId)
            }
            this.loadRandomComment()
        }
        btSend.setIntervalClickListener {
            this.sendComment()
        }
        inputView.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                println()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateCountTip(s?.toString() ?: "")
            }
        })
    }

    // Counts UTF-16 chars; e.g. 205 shows `formatCount(205)` + "/200", while 200 or fewer shows
    // nothing, the same limit `sendComment` enforces.
    private fun updateCountTip(text: String) {
        val count = text.length
        numTip.text = if (count > 200) FormatUtils.formatCount(count) + "/200" else null
    }

    private fun finishWithComment(toSend: Boolean, inputText: String?) {
        // Blank text, including tabs, finishes with no data intent, so the caller gets no
        // "result_comment" and any draft is dropped.
        if (inputText.isNullOrBlank()) {
            setResult(RESULT_OK)
            finish()
            return
        }
        // Reusing the launch model keeps its hint and article/comment ids in the result.
        val model = cacheModel ?: CommonInputCacheModel()
        model.toSend = toSend
        model.tempContent = inputText
        val intent = Intent()
        intent.putExtra("result_comment", model)
        setResult(RESULT_OK, intent)
        finish()
    }

    private fun loadRandomComment() {
        // The tag lets `finish` cancel this request. On success the whole text is replaced, not
        // inserted, and a null content clears it with the cursor at 0. Errors leave the input
        // unchanged.
        HttpClient.getInstance().send(
            RandomCommentRequest().apply { tag = this@CommentInputActivity },
            object : BusinessCallback<CommentRandomResp>() {
                override fun onSuccess(resp: CommentRandomResp?) {
                    inputView?.setText(resp?.content)
                    inputView?.setSelection(resp?.content?.length ?: 0)
                }

                override fun onError(e: Exception?, requestException: BusinessRequestException?) {
                }
            }
        )
    }

    private fun saveDraftAndFinish() {
        val text = inputView.text.toString()
        finishWithComment(toSend = false, inputText = text)
    }

    private fun sendComment() {
        val text = inputView.text.toString()
        // "" or " \n " shows the toast. A lone tab passes here, but then `finishWithComment`
        // treats it as blank and closes with no result.
        val isTextEmpty = text.isEmpty() || text.matches(Regex(blankRegex))
        if (isTextEmpty) {
            ArenaToast.toast("您还没有输入内容哦～")
        } else if (text.length > 200) {
            ArenaToast.toast("您输入的内容过长")
        } else {
            finishWithComment(toSend = true, inputText = text)
        }
    }

    // Detects the keyboard from the visible frame. With a root 2000 high and a visible bottom of
    // 1200, the difference of 800 is above 400 (one fifth), so the keyboard counts as open.
    private fun watchKeyboardLayout(main: View, inputPanel: View) {
        main.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val r = Rect()
                main.getWindowVisibleDisplayFrame(r)
                val heightDiff = main.rootView.height - r.bottom
                val keyboardShownRefreshed = heightDiff > main.rootView.height / 5
                if (keyboardShownRefreshed == keyboardShown) {
                    return
                }
                // 键盘状态发生了变化
                if (keyboardShownRefreshed) {
                    // *** 键盘打开了 ***
                    keyboardShown = true
                    // 计算主体部分（输入框以上）的定位
                    val location = IntArray(2)
                    inputPanel.getLocationInWindow(location)
                    val buttomY = location[1] + inputPanel.height
                    // Scrolls so the panel's bottom meets the visible bottom; e.g. a panel bottom
                    // at 1900 and a visible bottom of 1200 scroll by 700.
                    val scrollY = buttomY - r.bottom
                    main.scrollTo(0, scrollY)
                } else {
                    // *** 键盘关闭了 ***
                    keyboardShown = false
                    main.scrollTo(0, 0);
                }
            }
        });
    }

    override fun finish() {
        // Cancels requests tagged with this activity, such as the random-comment request.
        HttpClient.getInstance().cancel(this);
        overridePendingTransition(0, 0)
        super.finish()
    }

    // Back keeps the text as a draft (`toSend = false`) instead of discarding it.
    override fun onBackPressed() {
        this.saveDraftAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_input)
        // Touches above the input panel are consumed, and only `ACTION_DOWN` saves the draft and
        // closes. Touches at or below it return false and pass on.
        rootLayout.setOnTouchListener { view, event ->
            val eventY = event.y
            val targetY = inputPanelFrame.y
            return@setOnTouchListener if (eventY < targetY) {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    this.saveDraftAndFinish()
                }
                true
            } else {
                false
            }
        }
        watchKeyboardLayout(rootLayout, inputPanelFrame)
        setupEmojiList()
        initInput()
        // 延迟弹出键盘
        rootLayout.postDelayed({
            inputView?.let {
                KeyboardUtil.openKeyBoard(it)
            }
        }, 100)
    }

    // A null item or null data is ignored. The emoji goes in at `selectionStart`, so a selected
    // range is not replaced. Tracking uses the "评论键盘" label, the emoji id and the inserted text,
    // and only when the remembered page is a `NativeArticleDetailFragment`.
    override fun onEmojiClick(item: EmojiPresenter?) {
        val data = item?.itemData ?: return
        val builder = SpannableStringBuilder()
        EmojiManager.appendEmojis(builder, data.key)
        inputView.text.insert(inputView.selectionStart, builder)
        if (page is NativeArticleDetailFragment) {
            ArticleTracker.trackArticleInfoWithIndex(
                "评论键盘",
                cacheModel?.articleId,
                data.id.toString(),
                builder.toString()
            )
        }
    }
}

/*
 * Edits a promotional text that must be 20 to 100 characters long. A live counter shows the
 * current length out of 100. The publish button checks the length, posts the text on the
 * "plan_input" LiveEventBus channel and closes the activity. Text set through setInputText is put
 * into the editor once the view exists.
 */
package com.nortania.modules.plan.page

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.sk.R

class InputPlanTextFragment : BaseFragment() {

    /**
     * Holds the text until initAfterCreate, because the activity calls setInputText before any
     * view exists.
     */
    private var inputText: String? = null
    fun setInputText(text: String?) {
        inputText = text
    }

    override fun getLayoutId() = R.layout.fragment_input_plan_text

    override fun initAfterCreate(contentView: View,savedInstanceState: Bundle?) {
        //关闭按钮事件
        requireView().findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener {
            activity?.finish()
        }

        requireView().findViewById<EditText>(R.id.planTextView)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // The length is counted in UTF-16 chars, so 37 typed characters show
                        // "37/100". This listener only reports the count and does not block typing
                        // past 100.
                        val size = if (s == null || s.toString().isEmpty()) 0 else s.toString().length
                        val tv = requireView().findViewById<TextView>(R.id.planTextCount)
                        tv.text = "${size}/100"
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                    }
                })
        // The text is set after the watcher is registered, so the counter already reflects the
        // prefilled text when the screen opens.
        requireView().findViewById<EditText>(R.id.planTextView).setText(inputText)
        requireView().findViewById<TextView>(R.id.comment_publish_btn).setIntervalClickListener {
            val editText = requireView().findViewById<EditText>(R.id.planTextView)
            val text = editText.text.toString()
            // Both bounds are inclusive: texts of 20 and 100 characters pass, while 19 or 101 show
            // a toast and keep the screen open.
            if (text.length < 20) {
                ArenaToast.toast("宣传语不少于20字")
                return@setIntervalClickListener
            }
            if (text.length > 100) {
                ArenaToast.toast("宣传语最多100字")
                return@setIntervalClickListener
            }
            // The channel is typed Any, so subscribers get the String as Any. It is posted before
            // finish so the text leaves while the screen is still alive.
            LiveEventBus.get<Any>("plan_input").post(text)
            activity?.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

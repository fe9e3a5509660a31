/*
 * Builds a live push dialog: a fixed-width card with a close icon, a title, body text and an
 * optional right button. LivePushBuilder gathers the values, and create() hands the builder to the
 * constructor, which reads them once while inflating. The close icon dismisses the dialog. The
 * right button passes the confirmed flag and the dialog to the builder's callback. On any
 * dismissal, the optional dismiss callback receives the confirmed flag.
 */
package com.nortania.modules.home.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.sk.R

class LivePushDialog(context: Context, builder: LivePushBuilder) :
    Dialog(context, R.style.homePushDialog) {

    /**
     * Reported by both the right-button callback and the dismiss listener; this class never
     * assigns it.
     */
    internal var confirmed: Boolean = false

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.dialog_live_push, null)

        val margin = 45
        val screenWidth = getScreenWidth()
        // The screen width minus two 45-unit margins, converted by DpiUtil.dp2px.
        val dialogWidth = screenWidth - DpiUtil.dp2px(2 * margin.toFloat())
        this.setContentView(
            view,
            ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        view.findViewById<ImageView>(R.id.dialog_close)!!.setIntervalClickListener {
            // Dismissing runs the dismiss listener below if one is set, so closing the dialog
            // still reports the confirmed flag.
            this.dismiss()
        }

        view.findViewById<TextView>(R.id.dialog_content)!!.apply {
            text = builder.content
        }
        view.findViewById<TextView>(R.id.dialog_content_title)!!.apply {
            text = builder.title
        }
        builder.rightButtonText?.let {
            view.findViewById<TextView>(R.id.dialog_right_btn)!!.apply {
                text = it
                setIntervalClickListener {
                    // The dialog stays open after a click; the callback gets the dialog so it can
                    // dismiss it.
                    builder.rightCallback(confirmed, this@LivePushDialog)
                }
            }
        }
        // Registered only if dismissCallback was assigned before create(); assigning it later does
        // not affect this dialog.
        builder.dismissCallback?.let {
            this.setOnDismissListener(LivePushDismissListener(it, this))
        }
    }

    private fun getScreenWidth(): Int {
        val wm =
            context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm?.let {
            val size = Point()
            // getRealSize counts the full display from API 17 on; older versions use getSize.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                it.defaultDisplay.getRealSize(size)
            } else {
                it.defaultDisplay.getSize(size)
            }
            return size.x
        }
        return -1
    }

    class LivePushBuilder {
        var title: String? = null
            private set
        var content: String? = null
            private set
        var rightButtonText: String? = null
            private set
        lateinit var rightCallback: (Boolean, LivePushDialog) -> Unit
        /**
         * Unlike the other fields, this one has a public setter and no chained method.
         */
        var dismissCallback: LivePushCallback? = null

        fun setContent(content: String): LivePushBuilder {
            this.content = content
            return this
        }

        fun setTitle(title: String): LivePushBuilder {
            this.title = title
            return this
        }

        fun setRightButton(
            text: String,
            callback: (Boolean, LivePushDialog) -> Unit
        ): LivePushBuilder {
            rightButtonText = text
            rightCallback = callback
            return this
        }

        fun create(context: Context): LivePushDialog {
            return LivePushDialog(context, this)
        }
    }
}

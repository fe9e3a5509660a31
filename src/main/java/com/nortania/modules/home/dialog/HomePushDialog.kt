/*
 * Builds a home push dialog: a fixed-width card with an optional title image, a title, body text
 * and an optional right button. HomePushBuilder collects the values, and create() passes the
 * builder to the constructor. The constructor reads them once while inflating, so changing the
 * builder later does not affect a dialog that already exists. The right button passes the
 * confirmed flag and the dialog to the builder's callback. On dismissal the same flag goes to the
 * dismiss callback, if one was set.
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
import androidx.core.view.isVisible
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.sk.R

class HomePushDialog(context: Context, builder: HomePushBuilder) :
        Dialog(context, R.style.homePushDialog) {

    /**
     * Passed to the right-button callback and to the dismiss listener; this class never assigns
     * it.
     */
    internal var confirmed: Boolean = false

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_home_push, null)

        val margin = 45
        val screenWidth = getScreenWidth()
        // The width is the screen width minus a 45-unit margin on each side, with the margins
        // converted by DpiUtil.dp2px.
        val dialogWidth = screenWidth - DpiUtil.dp2px(2 * margin.toFloat())
        this.setContentView(view, ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The icon view is made visible and filled only when iconRes is non-null.
        builder.iconRes?.let {
            view.findViewById<ImageView>(R.id.title_icon)!!.apply {
                // Keep the title image at a 290:65 aspect ratio
                layoutParams = layoutParams.apply {
                    width = dialogWidth
                    // Uses integer math, so an 870px-wide dialog gives 870 * 65 / 290 = 195px.
                    height = dialogWidth * 65 / 290
                }
                isVisible = true
                setImageResource(it)
            }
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
                // Clicking does not dismiss the dialog; the callback receives the dialog so it can
                // dismiss it.
                setIntervalClickListener {
                    builder.rightCallback(confirmed, this@HomePushDialog)
                }
            }
        }
        builder.dismissCallback?.let {
            this.setOnDismissListener(HomePushDismissListener(it, this))
        }
    }


    private fun getScreenWidth(): Int {
        val wm = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm?.let {
            val size = Point()
            // From API 17, getRealSize includes the system bars; older versions use getSize
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                it.defaultDisplay.getRealSize(size)
            } else {
                it.defaultDisplay.getSize(size)
            }
            return size.x
        }
        return -1
    }


    /**
     * Each setter returns the builder so the calls can be chained.
     */
    class HomePushBuilder {
        var title: String? = null
            private set
        var iconRes: Int? = null
            private set
        var content: String? = null
            private set
        var rightButtonText: String? = null
            private set
        /**
         * Assigned only by setRightButton, together with rightButtonText, so it is always set when
         * the button gets wired.
         */
        lateinit var rightCallback: (Boolean, HomePushDialog) -> Unit
        var dismissCallback: HomePushCallback? = null
            private set

        fun setContent(content: String): HomePushBuilder {
            this.content = content
            return this
        }

        fun setTitle(title: String): HomePushBuilder {
            this.title = title
            return this
        }

        fun setRightButton(text: String, callback: (Boolean, HomePushDialog) -> Unit): HomePushBuilder {
            rightButtonText = text
            rightCallback = callback
            return this
        }

        fun create(context: Context): HomePushDialog {
            return HomePushDialog(context, this)
        }
    }
}

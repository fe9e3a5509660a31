/*
 * Binds one area entry to a list row and stretches the row to the full screen width. The text is
 * highlighted when the entry's checked flag is set. It shows a dialing prefix only for enabled
 * entries. A tap hands the bound entry back to its own onClick.
 */
package com.nortania.modules.mine.business.login

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ScreenUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class UserLoginAreaItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<UserLoginAreaPresenter>(context, parent, R.layout.item_user_login_area_layout) {
    private val mSelectColor = ContextCompat.getColor(context, R.color.theme_main_color)
    private val mNormalColor = ContextCompat.getColor(context, R.color.c_666666)
    /**
     * One drawable per holder, reused for every checked row; unchecked rows get a null background
     * so a recycled row drops its old highlight.
     */
    private val bgColor = GradientDrawable().apply {
        setColor(ContextCompat.getColor(context, R.color.c_FFF4F1))
    }

    override fun onBind(data: UserLoginAreaPresenter?, position: Int) {
        // Reassigning the params, rather than only changing the width, makes the view lay out
        // again with the width from ScreenUtils.getScreenWidth().
        itemView.layoutParams = itemView.layoutParams.apply {
            width = ScreenUtils.getScreenWidth()
        }
        containerView.findViewById<TextView>(R.id.scrollTextView)?.let { textView ->
            if (data?.checked == true) {
                textView.background = bgColor
                textView.setTextColor(mSelectColor)
            } else {
                textView.background = null
                textView.setTextColor(mNormalColor)
            }
            // Example: enabled, code 44, name Foo gives "+44 Foo"; a disabled entry shows only
            // Foo, and a null entry shows no text.
            textView.text = if (data?.enabled == true) {
                "+" + data.code + " " + data.name
            } else {
                data?.name
            }
        }
        // Set again on every bind so the lambda captures the entry bound now, not the one a
        // recycled row held before.
        itemView.setIntervalClickListener {
            data?.onClick?.invoke(data)
        }
    }
}

/*
 * A text view that shows a follow state: setFollowState switches the text, background and text
 * colour together. The view starts in the unfollowed look.
 */
package com.nortania.modules.businesscommon.usertrend.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.nortania.core.R

/**
 * Follow button of the user rows: "+ 关注" on red until followed, then "已关注" on grey.
 */
class UserTrendFollowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Centres the label within the background drawable.
        gravity = Gravity.CENTER
        // Runs after the superclass constructor, so it replaces any text that XML attributes set.
        setFollowState(false)
    }

    /**
     * Call on every bind, because a recycled row keeps its previous look otherwise.
     */
    fun setFollowState(followed: Boolean) {
        text = if (followed) "已关注" else "+ 关注"
        setBackgroundResource(if (followed) R.drawable.bg_user_follow_gray else R.drawable.bg_user_trend_follow_red)
        setTextColor(ContextCompat.getColor(context, if (followed) R.color.c_CCCCCC else R.color.white))
    }
}

/*
 * Inflates a comment row and shows the nickname and comment as one string in a single TextView,
 * painting only the nickname prefix in colorName so the comment keeps the layout's own text color.
 */
package com.nortania.modules.community.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.nortania.core.R
import com.nortania.core.resources.ColorUtils
import com.nortania.sk.R.id

class CommunityItemCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val colorName = ColorUtils.getColorInt(R.color.c_5487f8)
    val colorComm = ColorUtils.getColorInt(R.color.c_666666)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_community_item_comment, this)
    }

    fun setViewData(nick: String?, comment: String?) {
        // A null or empty nick gives an empty prefix, so no separator appears; otherwise a
        // full-width colon is appended, e.g. "ab" becomes "ab：" with length 3.
        val nickFixed = if (nick.isNullOrEmpty()) "" else "$nick："
        val commentFixed = if (comment.isNullOrEmpty()) "" else comment
        val spanString = SpannableString("$nickFixed$commentFixed")
        if (nickFixed.isNotEmpty()) {
            // The span runs from 0 to nickFixed.length, so the colon is colored with the nickname;
            // with an empty nick no span is set.
            spanString.setSpan(ForegroundColorSpan(colorName), 0, nickFixed.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        findViewById<TextView>(R.id.commentText).text = spanString
    }
}

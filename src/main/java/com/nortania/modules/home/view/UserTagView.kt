/*
 * A frame that inflates one of two tag layouts, chosen by userTag, and shows a tag string in it.
 */
package com.nortania.modules.home.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.nortania.sk.R

/**
 * With no (Context, AttributeSet) constructor, it can only be created in code and not inflated
 * from XML.
 */
class UserTagView constructor(
    context: Context,
    private val userTag: Boolean = true
) :
    FrameLayout(context) {


    init {
        val inflater = LayoutInflater.from(context)
        if (userTag) {
            inflater.inflate(R.layout.layout_tag_user_player, this)
        } else {
            inflater.inflate(R.layout.layout_tag_op, this)
        }
    }

    fun setTagString(tag: String?) {
        // The lookup runs on each call, so whichever layout was inflated has to contain
        // user_tag_view.
        val tagTextView = findViewById<TextView>(R.id.user_tag_view)
        tagTextView.setText(tag)
    }
}

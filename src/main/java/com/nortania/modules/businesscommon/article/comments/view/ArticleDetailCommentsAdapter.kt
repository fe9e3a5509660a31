/*
 * Comment list adapter that puts a styled title row at position 0 ahead of the ChildAdapter's
 * items, but only when there is at least one item. With no comments it reports zero rows and no
 * header. Every position and index lookup is shifted by one to match.
 */
package com.nortania.modules.businesscommon.article.comments.view

import com.nortania.core.R
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.modules.businessbase.vhs.TitleItemPresenter

class ArticleDetailCommentsAdapter : ChildAdapter() {

    private val headerPresenter = TitleItemPresenter.create(
        "全部神球评").apply {
        topMargin = DpiUtil.dp2px(16f)
        bottomMargin = DpiUtil.dp2px(12f)
        textSize = 14f
        textColor = ColorUtils.getColorInt(R.color.c_666666)

    }

    /**
     * The superclass count, i.e. the comments without the header, since getItemCount is
     * overridden.
     */
    private fun getBaseItemCount() : Int = super.getItemCount()

    override fun getItem(position : Int) : Any? {
        return if(getBaseItemCount() > 0) {
            // Example: with 3 comments the count is 4, and position 2 maps to comment 1.
            if(position == 0) {
                headerPresenter
            } else {
                super.getItem(position - 1)
            }
        } else {
            null
        }
    }

    override fun getItemCount(): Int {
        return if(getBaseItemCount() > 0) {
            getBaseItemCount() + 1
        } else {
            0
        }
    }

    override fun indexOfItem(data: Any?): Int {
        return if(getBaseItemCount() > 0) {
            // Positions shift by one to make room for the header, which sits at 0.
            val index = super.indexOfItem(data)
            // The header is matched by identity, and only while comments exist; an empty list
            // returns -1 even for the header.
            if(index >= 0) index + 1 else if(data === headerPresenter) 0 else -1
        } else {
            -1
        }
    }
}

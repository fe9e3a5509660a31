/*
 * Puts a fixed title row in front of the comment items of a ChildAdapter, but only while there is
 * at least one comment. Count, item lookup and index lookup all shift base positions by one. When
 * the base list is empty, all three act as if the header did not exist.
 */
package com.nortania.modules.businesscommon.article.detailnative.contract

import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.modules.businessbase.vhs.TitleItemPresenter

class NativeArticleCommentsAdapter : ChildAdapter() {

    private val commentHeader = TitleItemPresenter.create("神球评").apply {
        topMargin = DpiUtil.dp2px(10f)
        bottomMargin = topMargin
        textSize = 18f
    }

    private fun getBaseItemCount(): Int {
        return super.getItemCount()
    }

    /**
     * With 3 comments, position 0 gives the header and position 2 gives base item 1. With no
     * comments, every position gives null.
     */
    override fun getItem(position: Int): Any? {
        return if (getBaseItemCount() > 0) when (position) {
            0 -> commentHeader
            else -> super.getItem(position - 1)
        } else null
    }

    override fun getItemCount(): Int {
        return if (getBaseItemCount() > 0) getBaseItemCount() + 1 else 0
    }

    override fun indexOfItem(data: Any?): Int {
        // Shifts the base index by one to allow for the header row, which sits at 0.
        return if (getBaseItemCount() > 0) super.indexOfItem(data).let { if (it >= 0) it + 1 else if (data === commentHeader) 0 else -1 } else -1
    }
}

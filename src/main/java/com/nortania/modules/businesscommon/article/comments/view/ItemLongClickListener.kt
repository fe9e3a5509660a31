/*
 * Passes a long press on a comment row to the presenter's actionListener and always consumes the
 * event.
 */
package com.nortania.modules.businesscommon.article.comments.view

import android.view.View

internal class ItemLongClickListener(
    private val data: ArticleCommentPresenter?
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        data?.let {
            data.actionListener?.onCommentLongClick(data)
        }
        return true
    }

}

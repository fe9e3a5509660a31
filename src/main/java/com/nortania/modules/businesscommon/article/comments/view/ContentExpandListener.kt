/*
 * Records on the presenter that the comment text was expanded, so a later bind can restore that
 * state.
 */
package com.nortania.modules.businesscommon.article.comments.view

import com.nortania.core.view.textview.ExpandTextViewChangeListener

internal class ContentExpandListener(
    private val data: ArticleCommentPresenter?
) : ExpandTextViewChangeListener {
    override fun onExpand() {
        data?.let {
            data.isLoadingMore = true
        }
    }

}

/*
 * ArticleDetailCommentRoot calls onShown after its enter animation ends and onHidden after its
 * exit animation ends.
 */
package com.nortania.modules.businesscommon.article.comments.view

interface ArticleDetailCommentCallback {
    fun onShown()
    fun onHidden()
}

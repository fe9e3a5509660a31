/*
 * Turns a comment page response into the list of presenters the comment view shows. Each top-level
 * comment becomes an ArticleCommentPresenter that holds its reference text. Its replies become
 * InnerCommentPresenters, followed by a CommentItem when the server reports more replies than were
 * embedded. The two listeners from the constructor are passed to every presenter created.
 */
package com.nortania.modules.businesscommon.article.comments.model

import com.nortania.common.time.IntParser
import com.nortania.modules.businesscommon.article.comments.view.ArticleCommentPresenter
import com.nortania.modules.businesscommon.article.comments.view.CommentActionListener
import com.nortania.modules.businesscommon.article.comments.view.CommentItem
import com.nortania.modules.businesscommon.article.comments.view.InnerCommentActionListener
import com.nortania.modules.businesscommon.article.comments.view.InnerCommentPresenter

class CommentListConverter(private var commentListener: CommentActionListener?,
                           private var replyListener: InnerCommentActionListener?) {

    /**
     * Returns null rather than an empty list when the response, its list, or the list's contents
     * are missing.
     */
    fun convert(commentsListResp: ArticleCommentsListResp?): ArrayList<Any?>? {
        val commentPresenterList = ArrayList<Any?>()
        if (commentsListResp?.commentList.isNullOrEmpty()) {
            return null
        }
        commentsListResp?.commentList?.forEachIndexed { position, comment ->
            comment.poi = position.toString()
            val cPresenter = ArticleCommentPresenter(comment)
            commentPresenterList.add(cPresenter)

            cPresenter.actionListener = commentListener
            cPresenter.moreText = comment.genReferCommentSpan()

            val innerCommentSize = comment.innerList?.size
            // Elvis binds tighter than the comparison, so a null innerList counts as size 0 and
            // skips the reply block.
            if (innerCommentSize?:0 > 0) {
                // The list is attached to the presenter before it is filled, and later additions
                // show through the same reference.
                val innerCommentList = ArrayList<Any>(innerCommentSize!!)
                cPresenter.innerComments = innerCommentList
                comment.innerList?.forEach {
                    it.run {
                        val innerPresenter = InnerCommentPresenter(this)
                        innerPresenter.listener = replyListener
                        innerPresenter.content = genInnerCommentSpan()

                        innerCommentList.add(innerPresenter)
                    }

                }

                //check more reply text
                val replyNum = IntParser.parseIntOrDefault(comment.replyNum, 0) - innerCommentSize!!
                if (replyNum > 0) {
                    val commentItem = CommentItem(comment)
                    commentItem.listener = replyListener
                    innerCommentList.add(commentItem)

                    commentItem.replyCount = replyNum
                }
            }


        }
        return commentPresenterList
    }
}

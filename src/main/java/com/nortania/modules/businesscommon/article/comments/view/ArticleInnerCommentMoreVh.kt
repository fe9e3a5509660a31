/*
 * Binds a CommentItem as the row that shows the total reply count and calls its listener's
 * onMoreClick when tapped.
 */
package com.nortania.modules.businesscommon.article.comments.view

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class ArticleInnerCommentMoreVh(val context : Context,
                                parent: ViewGroup)
    : BaseVh<CommentItem>(context,
    parent,
    R.layout.article_comment_inner_item_more
) {

    override fun onBind(data : CommentItem?, position : Int) {
        val replyCount = data?.replyCount ?: 0
        // A null item or null count shows 0; a replyCount of 5 gives "查看全部5条回复".
        val text = "查看全部" + replyCount + "条回复"
        containerView.findViewById<TextView>(R.id.commentAll).text = text

        itemView.setIntervalClickListener {
            data?.listener?.onMoreClick(data)
        }
    }
}

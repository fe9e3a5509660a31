/*
 * Binds an InnerCommentPresenter to a reply row. It shows the content in an expandable text view,
 * records when the user expands it, and forwards long presses to the presenter's listener.
 */
package com.nortania.modules.businesscommon.article.comments.view

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.textview.ExpandTextView
import com.nortania.core.view.textview.ExpandTextViewChangeListener
import com.nortania.sk.R

class ArticleInnerCommentItemVh(val context : Context,
                                parent: ViewGroup)
    : BaseVh<InnerCommentPresenter>(context,
    parent,
    R.layout.article_comment_inner_item
) {

    override fun onBind(data : InnerCommentPresenter?, position : Int) {
        // Uses the presenter's saved expanded state so a recycled row reopens as the user left it.
        containerView.findViewById<ExpandTextView>(R.id.innerComment).setContent(
            data?.content, data?.isExpanded ?: false
        )

        // Replaced on every bind so the expand callback writes to the presenter now shown, not one
        // bound earlier to this recycled holder.
        containerView.findViewById<ExpandTextView>(R.id.innerComment).mCallback = object : ExpandTextViewChangeListener {
            override fun onExpand() {
                data?.isExpanded = true
            }
        }

        itemView.setOnLongClickListener {
            data?.listener?.onInnerCommentLongClick(data)
            // Returning true consumes the long press so no ordinary click follows it.
            true
        }
    }
}

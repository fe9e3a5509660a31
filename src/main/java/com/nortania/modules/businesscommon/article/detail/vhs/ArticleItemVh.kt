/*
 * Renders one article comment row with the author's avatar, nickname, relative creation time,
 * comment text and a report icon. Tapping the avatar or the name opens the author's home page
 * through jumpAuthor. The report icon shows only for a comment with a non-blank id and opens the
 * report screen for that id. Every click handler is set again on each bind, so a recycled row
 * always acts on the data it currently shows.
 */
package com.nortania.modules.businesscommon.article.detail.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.router.UserHomeRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.businesscommon.model.CommonUserModel
import com.nortania.modules.businesscommon.report.page.CommonReportActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R

class ArticleItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<ArticleItemPresenter>(context, parent, R.layout.article_comment_item) {

    /**
     * Does nothing for a null author, a null or empty id, or an id that UserLoginManager reports
     * as the current user, so tapping your own comment opens no profile.
     */
    private fun jumpAuthor(context: Context, author: CommonUserModel?) {
        if (author == null) return
        if (author.id.isNullOrEmpty()) return
        if (UserLoginManager.instance.isNotCurrentUser(author.id)) {
            UserHomeRouter.openUserHome(context, author.id)
        }
    }

    override fun onBind(data: ArticleItemPresenter?, position: Int) {
        val itemData = data?.itemData
        val author = itemData?.author
        containerView.findViewById<WebImageView>(R.id.articleAuthorAvatar)
            .loadAvatar(author?.avatar?.simgUrl)
        containerView.findViewById<TextView>(R.id.articleAuthorName).text = author?.nickName
        containerView.findViewById<TextView>(R.id.articleCreateTime).text =
            FormatUtils.formatRelativeTime(itemData?.createTime)
        containerView.findViewById<WebImageView>(R.id.articleAuthorAvatar).setIntervalClickListener {
            jumpAuthor(it.context,author)
        }
        containerView.findViewById<TextView>(R.id.articleAuthorName).setIntervalClickListener {
            jumpAuthor(context = it.context, author)
        }
        containerView.findViewById<TextView>(R.id.articleContent).text = itemData?.comment
        val commentId = itemData?.commentId
        // GONE rather than INVISIBLE, so a comment without an id leaves no empty space where the
        // icon would be.
        containerView.findViewById<ImageView>(R.id.commentReport).visibility =
            if (commentId.isNullOrBlank()) View.GONE else View.VISIBLE
        containerView.findViewById<ImageView>(R.id.commentReport).setIntervalClickListener {
            // The id is read again from data when the icon is clicked. It comes from the same
            // itemData as the outer commentId, so both hold the same value.
            val commentId = data?.itemData?.commentId
            CommonReportActivity.startForAd(it.context, commentId)
        }
    }
}

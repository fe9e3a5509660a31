/*
 * Binds the article title row: the title text and the creation time as formatted by FormatUtils.
 */
package com.nortania.modules.businesscommon.article.detailnative.vhs

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.sk.R

class ArticleTitleItemVh(val context: Context, parent: ViewGroup) : BaseVh<ArticleTitlePresenter>(context, parent, R.layout.item_rec_article_title) {
    override fun onBind(data: ArticleTitlePresenter?, position: Int) {
        val item = data?.itemData
        //标题
        containerView.findViewById<AppCompatTextView>(R.id.articleTitle).text = item?.title
        //发布时间
        containerView.findViewById<AppCompatTextView>(R.id.articleTime).text = FormatUtils.formatRelativeTime(item?.createTime, "yyyy-MM-dd")
    }
}

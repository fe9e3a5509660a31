/*
 * Binds the article footer row, which shows the read count after the label 阅读.
 */
package com.nortania.modules.businesscommon.article.detailnative.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.sk.R

class ArticleBottomInfoItemVh(val context: Context, parent: ViewGroup) : BaseVh<ArticleBottomInfoPresenter>(context, parent, R.layout.item_rec_article_bottom_info) {
    override fun onBind(data: ArticleBottomInfoPresenter?, position: Int) {
        val item = data?.itemData
        // When the item or its readNum is null, 0 is used, so the label still shows a count of 0
        // as formatted by FormatUtils.
        containerView.findViewById<TextView>(R.id.readNum).text = "阅读 ${FormatUtils.formatCount(item?.readNum ?: 0)}"
    }
}

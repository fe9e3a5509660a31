/*
 * Inflates the home feed's article-title layout through BaseVh for a HomeArticleTitlePresenter.
 * Binding changes nothing, so the cell always shows the layout as inflated.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

/**
 *
 * @desc 首頁【文章標題】
 */
class HomeArticleTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<HomeArticleTitlePresenter>(
        context, parent, R.layout.home_item_article_title_layout
    ) {
    override fun onBind(data: HomeArticleTitlePresenter?, position: Int) {

    }
}

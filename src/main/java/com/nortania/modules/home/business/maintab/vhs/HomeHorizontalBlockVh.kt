/*
 * Inflates the home feed's horizontal recommended-article list layout through BaseVh. Its onBind
 * sets nothing from the HomeHorizontalBlockPresenter.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

/**
 *
 * @desc 首頁【橫向推薦文章】
 */
class HomeHorizontalBlockVh(val context: Context, parent: ViewGroup) :
    BaseVh<HomeHorizontalBlockPresenter>(
        context, parent, R.layout.home_item_horizontal_article_recyclerview_layout
    ) {
    override fun onBind(data: HomeHorizontalBlockPresenter?, position: Int) {

    }
}

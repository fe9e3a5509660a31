/*
 * Shows a fixed header layout. onBind is empty, so the row's content comes only from the layout,
 * and the presenter and position are ignored.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class GoldNumStaticTitleVh(val context: Context, parent: ViewGroup):
    BaseVh<GoldNumStaticTitlePresenter>( context, parent, R.layout.soccer_item_gold_staic_title_content) {
    
    override fun onBind(data: GoldNumStaticTitlePresenter?, position: Int) {
    }
}

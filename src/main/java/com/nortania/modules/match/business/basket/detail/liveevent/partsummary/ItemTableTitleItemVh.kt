/*
 * Fills the seven header cells of the score table from a TableTitlePresenter, in the same column
 * order the team rows use: label, four periods, overtime and total.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.partsummary

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_basket_live_title.view.*

/**
 * 描述:表头列标题
 */
class ItemTableTitleItemVh(context: Context, parent: ViewGroup) : BaseVh<TableTitlePresenter>(context, parent, R.layout.item_basket_live_title) {
    val context: Context = context
    override fun onBind(data: TableTitlePresenter?, position: Int) {
        // Unlike the team rows, there is no dash fallback here; a null presenter or null label
        // sets the cell text to null.
        containerView.column1Title.text = data?.title
        containerView.column2Title.text = data?.period1Label
        containerView.column3Title.text = data?.period2Label
        containerView.column4Title.text = data?.period3Label
        containerView.column5Title.text = data?.period4Label
        containerView.column6Title.text = data?.otLabel
        containerView.column7Title.text = data?.totalLabel
    }
}

/*
 * Shows the match score table as a nested vertical list inside one outer row. Each bind fills that
 * list with whatever items the bound presenter's dataList holds.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.partsummary

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.view.rv.asInnerRv
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.render.CommonRenderAdapter
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_basket_live_table.view.*

/**
 * 描述：赛况比分ItemVh
 */
class ItemLiveTableVh(context: Context, parent: ViewGroup) : BaseVh<LiveTablePresenter>(context, parent, R.layout.item_basket_live_table) {
    val context: Context = context
    private val mAdapter: CommonRenderAdapter
    init {
        mAdapter = CommonRenderAdapter()
        // The layout manager and adapter are set once in init, so rebinding only has to pass the
        // new list.
        containerView.liveBattleList.let {
            it.layoutManager = LinearLayoutManager(context)
            it.adapter = mAdapter
            it.asInnerRv()
        }
    }

    override fun onBind(data: LiveTablePresenter?, position: Int) {
        // Reassigns the same adapter before setting the data; a null dataList is passed straight
        // to setDataList.
        containerView.liveBattleList.adapter = mAdapter
        mAdapter.setDataList(data?.dataList)
    }
}

/*
 * Shows a list of courses as a nested three-column grid inside one row. Each bind sets up the
 * inner RecyclerView again, wraps every course in a MarketingToolsItemPresenter and hands the
 * result to the adapter this view holder owns.
 */
package com.nortania.modules.train.home.vh

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.train.marketing.viewholder.MarketingToolsItemPresenter
import com.nortania.sk.R

import kotlinx.android.synthetic.main.train_page_item_video.*

class CoursewareListVh(val context: Context, parent: ViewGroup) : BaseVh<CoursewareListPresenter>(context, parent, R.layout.train_page_item_video) {

    // One adapter per view holder, attached again on each bind.
    private val mAdapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()


    override fun onBind(data: CoursewareListPresenter?, position: Int) {
        simple_list.setDefault()
        simple_list.layoutManager = GridLayoutManager(context, 3)
        // All four spacing values are given in dp and converted to pixels for the screen density.
        simple_list.addItemDecoration(RvGridDecoration(DpiUtil.dp2px(14f), DpiUtil.dp2px(14f), DpiUtil.dp2px(10f), DpiUtil.dp2px(12f)))
        simple_list.adapter = mAdapter
        val list = mutableListOf<MarketingToolsItemPresenter>()
        // A null presenter or list gives an empty list, so the grid is given no items.
        data?.itemData?.forEach {
            list.add(MarketingToolsItemPresenter(it))
        }
        mAdapter.setDataList(list)
    }
}

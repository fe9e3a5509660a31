/*
 * Shows a list of playback items as a two-column grid inside a single row. The holder sets up its
 * RecyclerView, adapter and grid spacing once in init, and each bind only swaps the adapter's
 * list.
 */
package com.nortania.modules.train.live.vh

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.clearAllDecoration
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.sk.R
import kotlinx.android.synthetic.main.layout_only_recyclerview.view.*

class LivePlaybackListVh(val context: Context, parent: ViewGroup) :
    BaseVh<LivePlaybackListPresenter>(context, parent, R.layout.layout_only_recyclerview) {

    val mAdapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()

    init {
        containerView.onlyRecyclerView.clearAllDecoration()
        // Nested scrolling is turned off so the inner grid does not scroll on its own inside the
        // outer list.
        containerView.onlyRecyclerView.isNestedScrollingEnabled = false
        // A span count of 2 lays the playback items out in two columns.
        containerView.onlyRecyclerView.layoutManager = GridLayoutManager(context, 2)
        containerView.onlyRecyclerView.adapter = mAdapter
        containerView.onlyRecyclerView.addItemDecoration(
            RvGridDecoration(
                DpiUtil.dp2px(14F),
                DpiUtil.dp2px(14F),
                DpiUtil.dp2px(10F),
                DpiUtil.dp2px(10F)
            )
        )
    }

    override fun onBind(data: LivePlaybackListPresenter?, position: Int) {
        val dataList = mutableListOf<LivePlaybackItemPresenter>()
        // A null presenter or null model list passes an empty list to setDataList. Otherwise each
        // model becomes its own LivePlaybackItemPresenter.
        data?.models?.forEach {
            dataList.add(LivePlaybackItemPresenter(it))
        }
        mAdapter.setDataList(dataList)
    }
}

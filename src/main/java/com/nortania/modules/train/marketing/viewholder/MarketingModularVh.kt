/*
 * Binds the modular section by splitting one item list across two grids: a two-column staggered
 * grid for the leading tiles and a two-column regular grid for the rest, headed by a title. Each
 * item is wrapped in a MarketingModularItemPresenter that carries its index in the full list, and
 * the item holder uses that index for its height and its click event name. Both adapters belong to
 * the holder and are reattached on every bind, with 15dp, 15dp, 10dp and 0dp handed to each grid's
 * decoration.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemdecoration.RvStaggeredGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.sk.R

class MarketingModularVh(val context:Context,parent: ViewGroup):BaseVh<MarketingModularPresenter>(context, parent, R.layout.adapter_marking_modular_layout) {

    private var mAdapter = CommonSelfRefreshAdapter()
    private var mAdapter2 = CommonSelfRefreshAdapter()

    override fun onBind(data: MarketingModularPresenter?, position: Int) {
        containerView.findViewById<ArenaRecyclerView>(R.id.modularTopList).setDefault()
        containerView.findViewById<ArenaRecyclerView>(R.id.modularTopList).layoutManager = StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        containerView.findViewById<ArenaRecyclerView>(R.id.modularTopList).adapter = mAdapter
        containerView.findViewById<ArenaRecyclerView>(R.id.modularTopList).addItemDecoration(RvStaggeredGridDecoration(DpiUtil.dp2px(15f),DpiUtil.dp2px(15f),DpiUtil.dp2px(10f),DpiUtil.dp2px(0f)))

        containerView.findViewById<ArenaRecyclerView>(R.id.modularTwoList).setDefault()
        containerView.findViewById<ArenaRecyclerView>(R.id.modularTwoList).layoutManager = GridLayoutManager(context,2)
        containerView.findViewById<ArenaRecyclerView>(R.id.modularTwoList).adapter = mAdapter2
        containerView.findViewById<ArenaRecyclerView>(R.id.modularTwoList).addItemDecoration(RvGridDecoration(DpiUtil.dp2px(15f),DpiUtil.dp2px(15f),DpiUtil.dp2px(10f),DpiUtil.dp2px(0f)))

        // The first three items fill the top grid; the rest follow a title row in the two-column grid
        mAdapter.setDataList(arrayListOf<MarketingModularItemPresenter>().apply {
            // Only indices 0, 1 and 2 are kept, so a two-item list gives two top tiles and leaves
            // the second grid empty.
            data?.itemData?.list?.let {
                it.forEachIndexed { index, item ->
                    if(index<3){
                        add(MarketingModularItemPresenter(item,index))
                    }
                }
            }
        })
        // This list mixes title presenters with item presenters, which is why it is typed as Any.
        mAdapter2.setDataList(arrayListOf<Any>().apply {
            data?.itemData?.let {
                it.list?.forEachIndexed { index, item ->
                    if(index>2){
                        // The two title rows are added just before index 3, so a list of three or
                        // fewer items gets no title. No span size lookup is set, so each title
                        // takes one of the two columns.
                        if(index==3){
                            // A null title becomes an empty text.
                            add(  MarketingTitlePresenter(it.title ?: ""))
                            add(  MarketingTitlePresenter("", showDivider = false))
                        }
                        add(MarketingModularItemPresenter(item,index))
                    }
                }
            }
        })
    }
}

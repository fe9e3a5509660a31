/*
 * Renders a row holding a horizontal RecyclerView of hot matches. On each bind it resets the
 * list's decoration and layout manager, then turns each HomeHotMatch into a RecHotItemPresenter
 * and gives the list to one adapter kept for the holder's lifetime.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.clearAllDecoration
import com.nortania.core.view.rv.itemdecoration.RvHorizontalFirstEndPadding
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_rec_hot_container.view.*

class RecHotVh(val context: Context, parent: ViewGroup) :
    BaseVh<RecHotPresenter>(context, parent, R.layout.item_rec_hot_container) {
    // Created once per holder and reattached on every bind; only its dataList is replaced.
    private var mAdapter= CommonSelfRefreshAdapter()
    override fun onBind(data: RecHotPresenter?, position: Int) {
        data ?: return
        val itemData = data.itemData ?: return
        // Removing old decorations first keeps each rebind from stacking another 10dp first/end
        // padding decoration.
        containerView.recHotMatchRecycler.run{
            clearAllDecoration()
        }
        containerView.recHotMatchRecycler.run {
            // A new horizontal, non-reversed LinearLayoutManager is installed on every bind.
            layoutManager=LinearLayoutManager(this@RecHotVh.context,RecyclerView.HORIZONTAL,false)
            addItemDecoration(RvHorizontalFirstEndPadding(DpiUtil.dp2px(10f)))
            adapter=mAdapter
            mAdapter.dataList= itemData.map {
                RecHotItemPresenter(it)
            }
        }
    }
}

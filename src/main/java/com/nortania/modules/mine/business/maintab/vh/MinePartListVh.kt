/*
 * Renders a MinePartListPresenter as a nested four-column grid. Each chosen MineConfigList entry
 * becomes a child presenter, which the holder's CommonSelfRefreshAdapter draws.
 */
package com.nortania.modules.mine.business.maintab.vh

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.sk.R
import kotlinx.android.synthetic.main.layout_recyclerview.view.*

class MinePartListVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MinePartListPresenter>(context, parent, R.layout.layout_recyclerview) {

    // There is one adapter per holder, reused across binds, and each bind replaces its whole data
    // list.
    private var mAdapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()

    override fun onBind(data: MinePartListPresenter?, position: Int) {
        // The layout manager and adapter are reassigned on each bind. With 4 spans, 6 items show
        // as a row of 4 and then a row of 2.
        containerView.simple_list.layoutManager = GridLayoutManager(context, 4)
        containerView.simple_list.adapter = mAdapter
        val presenters = mutableListOf<BaseSelfRefreshPresenter<*>>()
        // Expanded items become MineServiceItemPresenter rows and collapsed items become
        // MineMoreItemPresenter rows. A null presenter takes the collapsed branch and yields an
        // empty list.
        if (data?.isExpanded == true) {
            data.expandedItems?.let { items ->
                for (item in items) {
                    presenters.add(MineServiceItemPresenter(item))
                }
            }
        } else {
            data?.collapsedItems?.let { items ->
                for (item in items) {
                    presenters.add(MineMoreItemPresenter(item))
                }
            }
        }
        mAdapter.setDataList(presenters as List<Any>)
    }
}

/*
 * Binds a horizontal strip of level cards. Each entry of the presenter's itemData is wrapped in a
 * LevelCardPresenter (the type LevelCardVh binds) and handed to one adapter. The strip then jumps
 * to the entry whose current_position is 1.
 */
package com.nortania.modules.mine.business.person.vh

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemdecoration.RvHorizontalFirstEndPadding
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.moveToPosition
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.mine.business.person.model.UserCardRankModel
import com.nortania.sk.R
import kotlinx.android.synthetic.main.vh_level_list.view.*

class LevelCardListVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<LevelCardListPresenter>(context, parent, R.layout.vh_level_list) {

    // One adapter per holder, which is reattached and given a new list on every bind.
    private val mAdapter = CommonSelfRefreshAdapter()

    override fun onBind(data: LevelCardListPresenter?, position: Int) {

        val itemData = data?.itemData
        if (data == null || itemData == null) {
            return
        }

        containerView.simple_list.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        containerView.simple_list.setDefault()
        containerView.simple_list.adapter = mAdapter
        containerView.simple_list.addItemDecoration(RvMiddleItemGap(DpiUtil.dp2px(0f), true, 0))
        containerView.simple_list.addItemDecoration(RvHorizontalFirstEndPadding(DpiUtil.dp2px(6f)))

        val dataList = ArrayList<LevelCardPresenter>()
        // Stays -1 when no entry has current_position 1. If several entries do, the last one wins
        // because the loop keeps overwriting it. Example: flags 0, 1, 0 give index 1.
        var currentIndex = -1
        itemData.forEachIndexed { index, item ->
            if (item.current_position == 1) {
                currentIndex = index
            }
            dataList.add(LevelCardPresenter(item))
        }
        mAdapter.setDataList(dataList as List<Any>)

        // With -1 no scroll happens, so the strip stays wherever the layout manager leaves it.
        if (currentIndex != -1) {
            containerView.simple_list.moveToPosition(currentIndex, false)
        }
    }
}

/*
 * Builds a 55dp-wide popup menu of actions for a community bar from whichever of
 * CommunityBarInfo's follow, block, report and delete entries are non-null. Each entry becomes a
 * CommunityMenuItemPresenter in a vertical list with thin dividers. When an item fires, the
 * caller's onAction gets the bar and type, and the popup then dismisses itself. The entries are
 * fixed at construction, so a changed barInfo needs a new window.
 */
package com.nortania.modules.community.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshAdapter
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.community.model.CommunityBar
import com.nortania.modules.community.model.CommunityBarInfo
import com.nortania.modules.community.vh.CommunityMenuItemPresenter
import com.nortania.sk.R

class CommunityMenuWindow(
    private val context: Context?, private val barInfo: CommunityBarInfo,
    private val onAction: ((bar: CommunityBar?, type: Int) -> kotlin.Unit)
) : PopupWindow(context) {
    /**
     * Receives the presenter list exactly once, at the end of init.
     */
    private var adapter: BaseSelfRefreshAdapter = CommonSelfRefreshAdapter()

    init {
        width = DpiUtil.dp2px(55f)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        setBackgroundDrawable(null)
        isOutsideTouchable = true
        // Focusable together with isOutsideTouchable means a tap outside the popup dismisses it.
        isFocusable = true
        isTouchable = true
        // Inflated with a null parent because the popup's content view has no parent until the
        // window is shown.
        val view = LayoutInflater.from(context).inflate(R.layout.dlg_home_more_filter, null)
        contentView = view
        val list = view.findViewById<ArenaRecyclerView>(R.id.vHomeMoreFilterList)
        list.setDefault()
        list.layoutManager = LinearLayoutManager(list.context)
        // Rows are separated by a 0.5dp gap drawn in c_EDEEF5.
        list.addItemDecoration(RvMiddleItemGap(DpiUtil.dp2px(0.5f), false, ColorUtils.getColorInt(R.color.c_EDEEF5)))
        list.adapter = adapter
        val menus = mutableListOf<CommunityMenuItemPresenter>()
        // The order of these checks is the menu order: follow, block, report, delete. A null entry
        // is skipped, so with all four null the list is empty.
        if (barInfo.follow != null) {
            menus.add(CommunityMenuItemPresenter("follow", barInfo.follow) { bar, type ->
                onAction.invoke(bar, type)
                dismiss()
            })
        }
        if (barInfo.block != null) {
            menus.add(CommunityMenuItemPresenter("block", barInfo.block) { bar, type ->
                onAction.invoke(bar, type)
                dismiss()
            })
        }
        if (barInfo.report != null) {
            menus.add(CommunityMenuItemPresenter("report", barInfo.report) { bar, type ->
                onAction.invoke(bar, type)
                dismiss()
            })
        }
        if (barInfo.delete != null) {
            menus.add(CommunityMenuItemPresenter("delete", barInfo.delete) { bar, type ->
                onAction.invoke(bar, type)
                dismiss()
            })
        }
        adapter.setDataList(menus)
    }
}

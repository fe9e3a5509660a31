/*
 * Fills the home column row's nested RecyclerView with a five-column grid. The bound list of
 * HomeColumnBean is turned into HomeColumnBeanPresenter cells. A list longer than five is cut to
 * its first four entries plus a pinned "more" cell, so at most one row of five is shown.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.home.business.maintab.model.HomeColumnBean
import com.nortania.sk.R

/**
 *
 * @desc 首頁【專欄列表】
 */
class HomeColumnVh(val context: Context, parent: ViewGroup) :
    BaseVh<HomeColumnListPresenter>(
        context, parent, R.layout.home_item_column_list_layout
    ) {

    private var columnAdapter: CommonSelfRefreshAdapter? = null

    override fun onBind(data: HomeColumnListPresenter?, position: Int) {
        // A new adapter is created and attached on every bind, replacing the previous one.
        columnAdapter = CommonSelfRefreshAdapter()
        val columnRecycleView =
            containerView.findViewById<RecyclerView>(R.id.homeColumnRecycleView)
        columnRecycleView.adapter = columnAdapter
        columnRecycleView.layoutManager = GridLayoutManager(context, 5)
        val columnBeanList = mutableListOf<HomeColumnBeanPresenter>()
        val itemData = data?.itemData
        //大於五個就只顯示前四個，再加一個更多專欄
        if (itemData != null) {
            // For example, 7 beans become beans 0 to 3 plus the more cell, making 5 cells. Exactly
            // 5 beans are all shown, with no more cell.
            if (itemData.size > 5) {
                for (index in 0..3) {
                    columnBeanList.add(HomeColumnBeanPresenter(itemData[index]))
                }
                // The more cell is built from an empty HomeColumnBean with pinned set to true.
                columnBeanList.add(HomeColumnBeanPresenter(HomeColumnBean(), true))
            } else {
                itemData.forEach { homeColumnBean ->
                    columnBeanList.add(HomeColumnBeanPresenter(homeColumnBean))
                }
            }
        }
        // When data or itemData is null, the list stays empty and the grid is cleared.
        columnAdapter?.setDataList(columnBeanList)
    }
}

/*
 * Binds a block that shows its item list as a three-column grid of poster cards. Each bind sets up
 * the inner RecyclerView. It then wraps each item of itemData in a
 * MarketingFriendsListItemPresenter and hands the list to the shared adapter.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_marketing_friends_list_block.view.*

class MarketingFriendsListVh(val context:Context, parent: ViewGroup) :
    BaseVh<MarketingFriendsListPresenter>(context,parent,R.layout.item_marketing_friends_list_block) {


    // There is one adapter per view holder, kept across binds; it receives the new list on each
    // bind.
    private var mAdapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()

    override fun onBind(data: MarketingFriendsListPresenter?, position: Int) {
        containerView.simple_list.setDefault()
        containerView.simple_list.layoutManager = GridLayoutManager(context, 3)
        containerView.simple_list.addItemDecoration(
            RvGridDecoration(DpiUtil.dp2px(15f), DpiUtil.dp2px(15f), DpiUtil.dp2px(10f), DpiUtil.dp2px(10f))
        )
        containerView.simple_list.adapter = mAdapter
        val list = ArrayList<MarketingFriendsListItemPresenter>()
        // Null data or a null itemData yields an empty list, which still goes to the adapter.
        data?.itemData?.forEach {
            list.add(MarketingFriendsListItemPresenter(it))
        }
        mAdapter.setDataList(list)
    }

}

/*
 * View holder for a titled horizontal strip of recommended users. The init block sets up the inner
 * RecyclerView once per holder: a CommonSelfRefreshAdapter, a horizontal LinearLayoutManager, a
 * padding decoration of 6dp converted to pixels, nested scrolling turned off and default
 * animations cleared. onBind shows the title frame from isLoading, sets the title, shows the arrow
 * only when isHasMore is true, and passes userPresenters to the adapter.
 */
package com.nortania.modules.home.business.recommend.viewholders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.clearDefaultAnim
import com.nortania.core.view.rv.itemdecoration.RvHorizontalFirstEndPadding
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.sk.R

class CommonRecUserListVh(val context: Context, parent: ViewGroup) :
    BaseVh<RecUserListPresenter>(context, parent, R.layout.biz_home_common_rec_user_layout) {

    private val mAdapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()
    private val mLayoutManager: LinearLayoutManager

    init {
        containerView.findViewById<RecyclerView>(R.id.recUserLayoutRv).adapter = mAdapter
        mLayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        containerView.findViewById<RecyclerView>(R.id.recUserLayoutRv).layoutManager =
            mLayoutManager
        containerView.findViewById<RecyclerView>(R.id.recUserLayoutRv).addItemDecoration(
            RvHorizontalFirstEndPadding(DpiUtil.dp2px(6f))
        )
        //禁用嵌套滑动
        containerView.findViewById<RecyclerView>(R.id.recUserLayoutRv).isNestedScrollingEnabled =
            false
        containerView.findViewById<RecyclerView>(R.id.recUserLayoutRv).clearDefaultAnim()
    }

    override fun onBind(data: RecUserListPresenter?, position: Int) {
        val recUserListModel = data?.itemData
        // The title frame is visible only while isLoading is true. A null presenter counts as not
        // loading and hides it.
        if (data?.isLoading == true) {
            containerView.findViewById<FrameLayout>(R.id.recTitleFrame).visibility = View.VISIBLE
        } else {
            containerView.findViewById<FrameLayout>(R.id.recTitleFrame).visibility = View.GONE
        }
        containerView.findViewById<TextView>(R.id.recUserLayoutTitle)
            .text = recUserListModel?.title
        if (data?.isHasMore == true) {
            containerView.findViewById<LinearLayout>(R.id.recStarArrowFrame).visibility = View.VISIBLE
            // The listener is set only when the arrow is shown. A tap posts an empty string on the
            // LiveEventBus key discovery_event_jump_tab_pro, so the observer must use the same
            // key.
            containerView.findViewById<LinearLayout>(R.id.recStarArrowFrame).setIntervalClickListener {
                //通知发现页跳转tab
                LiveEventBus.get<Any>("discovery_event_jump_tab_pro").post("")
            }
        } else {
            containerView.findViewById<LinearLayout>(R.id.recStarArrowFrame).visibility = View.GONE
        }
        // The adapter gets the list again on every bind, and it gets null when the presenter or
        // its list is null.
        mAdapter.setDataList(data?.userPresenters)
    }


}

/*
 * Binds a two-tab switcher row that lets the user pick between text live and event live. The row's
 * presenter supplies a listener and a tabType: tab taps call the listener, and tabType picks which
 * tab is shown as current when the row is bound.
 */
package com.nortania.modules.match.business.basket.detail.liveevent

import android.content.Context
import android.view.ViewGroup
import com.flyco.tablayout.listener.OnTabSelectListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_event_list_level.view.*

/**
 * 描述：文字事件 和 事件文字 ItemVh
 */
class EventListSwitchItemVh(context: Context, vp: ViewGroup) : BaseVh<EventListSwitchPresenter>(context, vp, R.layout.item_event_list_level) {

    val context: Context = context
    private var mAdapter: CommonSelfRefreshAdapter
    private var mData: EventListSwitchPresenter? = null
    init {
        mAdapter =  CommonSelfRefreshAdapter()
    }

    override fun onBind(data: EventListSwitchPresenter?, position: Int) {
        mData = data
        containerView.switchEventFrame.setTabData(arrayOf("文字直播","事件直播"))
        // The listener is reinstalled on every bind and reads mData, so taps report to the
        // presenter most recently bound to this holder.
        containerView.switchEventFrame.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                when(position){
                    0->{
                        mData?.listener?.onTextLiveSelected()
                    }
                    1->{
                        mData?.listener?.onEventLiveSelected()
                    }
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })

        // tabType 1 selects tab 0 and 2 selects tab 1; null or any other value leaves the current
        // tab as it is.
        when(data?.tabType){
            1 ->{
                containerView.switchEventFrame.setCurrentTab(0)
            }
            2->{
                containerView.switchEventFrame.setCurrentTab(1)
            }
        }


    }
}

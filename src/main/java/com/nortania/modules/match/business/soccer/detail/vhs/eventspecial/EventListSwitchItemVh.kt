/*
 * Shows a two-tab selector and a toggle switch for an EventListSwitchPresenter, and sends tab
 * picks and switch flips to the presenter's item. Tab 0 calls onTextLiveSelected and tab 1 calls
 * onEventLiveSelected. On each bind, category picks the starting tab and shows
 * ballInOnlySwitchFrame only for category 2, and selected sets the switch state.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.eventspecial

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.flyco.tablayout.listener.OnTabSelectListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_event_switch.view.*

class EventListSwitchItemVh(
    val context: Context,
    vp: ViewGroup,
) : BaseVh<EventListSwitchPresenter>(context, vp, R.layout.item_event_switch) {

    // The tab listener reads this at click time, so it always acts on the presenter from the
    // latest bind of this recycled row.
    private var mData: EventListSwitchPresenter? = null

    override fun onBind(data: EventListSwitchPresenter?, position: Int) {
        mData = data
        containerView.switchEventFrame.setTabData(arrayOf("文字直播", "事件直播"))
        containerView.switchEventFrame.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                when (position) {
                    0 -> {
                        mData?.item?.onTextLiveSelected()
                    }

                    1 -> {
                        mData?.item?.onEventLiveSelected()
                    }

                    else -> {}
                }
            }

            override fun onTabReselect(position: Int) {
            }
        })

        // category 1 selects the text tab, category 2 the event tab
        when (data?.category) {
            1 -> {
                containerView.switchEventFrame.currentTab = 0
            }

            2 -> {
                containerView.switchEventFrame.currentTab = 1
            }

            else -> {}
        }

        containerView.ballInOnlySwitchFrame.visibility = if (data?.category == 2) View.VISIBLE else View.GONE

        containerView.eventTopSwitch.setState(data?.selected == true)
        // A new listener is made on each bind and holds this bind's presenter, so a flip updates
        // the row it belongs to.
        containerView.eventTopSwitch.setOnSwitchStateChangeListener(SwitchStateListener(data))
    }
}

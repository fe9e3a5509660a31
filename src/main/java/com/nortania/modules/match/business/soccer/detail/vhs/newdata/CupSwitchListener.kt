/*
 * Sends a session tab choice to the presenter: tab 0 passes firstList to onSwitch, any other
 * position passes secondList, and a null presenter or callback does nothing.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.modules.match.business.soccer.detail.view.SessionSwitchListener

class CupSwitchListener(
    private val presenter: NewDataCupSwitchTitlePresenter?
) : SessionSwitchListener {
    override fun onTabSelected(position: Int) {
        if (position == 0) {
            this.presenter?.onSwitch?.invoke(this.presenter.firstList)
        } else {
            this.presenter?.onSwitch?.invoke(this.presenter.secondList)
        }
    }
}

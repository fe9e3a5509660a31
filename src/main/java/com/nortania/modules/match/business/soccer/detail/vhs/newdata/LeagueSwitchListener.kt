/*
 * Sends a session tab choice to the presenter: tab 0 passes firstTeam to onSwitch, any other
 * position (such as 1) passes secondTeam, and a null presenter or callback is ignored.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.modules.match.business.soccer.detail.view.SessionSwitchListener

class LeagueSwitchListener(
    private val presenter: NewDataLeagueSwitchTitlePresenter?
) : SessionSwitchListener {
    override fun onTabSelected(position: Int) {
        if (position == 0) {
            this.presenter?.onSwitch?.invoke(this.presenter.firstTeam)
        } else {
            this.presenter?.onSwitch?.invoke(this.presenter.secondTeam)
        }
    }
}

/*
 * Passes on VSwitch changes for one bound row: it stores the new state in the presenter's selected
 * field, then notifies the presenter's item.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.eventspecial

import com.nortania.core.view.check.VSwitch

internal class SwitchStateListener(private val presenter: EventListSwitchPresenter?) : VSwitch.OnSwitchStateChangeListener {
    override fun onSwitchStateChanged(vs: VSwitch?, checked: Boolean) {
        // Stored first, so a later rebind restores the switch from selected.
        presenter?.selected = checked
        presenter?.item?.onTopSwitchChanged(checked)
    }
}

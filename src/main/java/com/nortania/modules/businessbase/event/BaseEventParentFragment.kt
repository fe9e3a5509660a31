/*
 * Makes a parent page start and end its current child page's timing together with its own, passing
 * false as the child's tab-change flag.
 */
package com.nortania.modules.businessbase.event

abstract class BaseEventParentFragment : BaseEventFragment() {

    override fun onTrackStart() {
        super.onTrackStart()
        getChildPage()?.markPageStart(false)
    }

    override fun reportDuration(durationSeconds: Long) {
        super.reportDuration(durationSeconds)
        getChildPage()?.reportPageEnd(false)
    }

    protected open fun getChildPage(): BaseEventChildPageFragment? {
        return null
    }
}

/*
 * Times how long a child page of a tabbed parent stays visible and reports that time with the page
 * name, id and collected params. The parent calls markPageStart when the page is shown and
 * reportPageEnd when it leaves. The flag says whether the call comes from the parent's own tab
 * change, and only those calls set or clear parentShown.
 */
package com.nortania.modules.businessbase.event

import app.analytics.EventTracker
import com.nortania.common.time.DateUtil
import com.nortania.common.time.isNotEmpty
import com.nortania.core.component.fragment.BaseFragment

abstract class BaseEventChildPageFragment : BaseFragment() {

    private val eventParams = HashMap<String, String>()

    protected open fun getPageName(): String? {
        return null
    }

    protected open fun getPageId(): String? {
        return null
    }

    protected fun putEventParam(key: String, value: String) {
        eventParams[key] = value
    }

    private var pageStartTime: Long? = null
    private var parentShown = false

    open fun markPageStart(isParentTabChange: Boolean) {
        if (isParentTabChange) {
            parentShown = true
        }

        pageStartTime = DateUtil.currentSeconds()
    }

    open fun reportPageEnd(isParentTabChange: Boolean) {
        if (isParentTabChange) {
            parentShown = false
        }

        pageStartTime?.let { start ->
            val pageName = getPageName()
            val pageId = getPageId()
            if (isNotEmpty(pageName) && isNotEmpty(pageId)) {
                val end = DateUtil.currentSeconds()
                val duration = end - start
                EventTracker.instance.trackEventWithDuration(pageName!!, pageId!!, duration, eventParams)
            }
            // The params are cleared after every report attempt that has a start time, even when
            // the name or id check sends nothing.
            eventParams.clear()
        }
    }

    override fun inShowState(): Boolean {
        return super.inShowState() && parentShown
    }
}

/*
 * Measures in seconds how long a fragment is on screen and reports each span with its page name,
 * id and params. A span starts on onResume, if the fragment is added and not hidden, or when it is
 * unhidden. It ends on onPause or when the fragment is hidden. Subclasses supply the name and id
 * and may hook onTrackStart and reportDuration, calling super.
 */
package com.nortania.modules.businessbase.event

import android.text.TextUtils
import androidx.annotation.CallSuper
import app.analytics.EventTracker
import com.nortania.common.time.DateUtil
import com.nortania.core.component.fragment.BaseFragment

abstract class BaseEventFragment : BaseFragment() {

    private val params = HashMap<String, String>()

    protected fun putEventParam(key: String, value: String) {
        params[key] = value
    }

    /**
     * -1 means no span is being timed.
     */
    private var pageStartTime: Long = -1

    private fun flushDuration() {
        if (pageStartTime < 0) {
            return
        }

        val duration = DateUtil.currentSeconds() - pageStartTime
        // A negative span, such as after the clock is set back, is dropped without a report, and
        // the start time is kept.
        if (duration < 0) {
            return
        }

        reportDuration(duration)
        // Reset so a later pause or hide does not report the same span again; a start at 100 and a
        // pause at 130 report 30, and the next flush does nothing.
        pageStartTime = -1
    }

    @CallSuper
    protected open fun reportDuration(durationSeconds: Long) {
        val pageName = getPageName()
        val pageId = getPageId()
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(pageId)) {
            EventTracker.instance.trackEventWithDuration(pageName!!, pageId!!, durationSeconds, params)
        }
    }

    @CallSuper
    protected open fun onTrackStart() {}

    protected open fun getPageName(): String? {
        return null
    }

    protected open fun getPageId(): String? {
        return null
    }

    protected open fun updateVisibility(hidden: Boolean) {
        if (!hidden) {
            pageStartTime = DateUtil.currentSeconds()
            onTrackStart()
        } else {
            flushDuration()
        }
    }

    protected open fun pausePageStat() {
        flushDuration()
    }

    protected open fun resumePageStat() {
        if (isAdded && !isHidden) {
            pageStartTime = DateUtil.currentSeconds()
            onTrackStart()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        updateVisibility(hidden)
    }

    override fun onPause() {
        super.onPause()

        pausePageStat()
    }

    override fun onResume() {
        super.onResume()
        resumePageStat()
    }
}

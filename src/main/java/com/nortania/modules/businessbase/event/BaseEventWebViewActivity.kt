/*
 * Measures in seconds how long an activity is in the foreground and reports each span with its
 * page name, id and params. onResume always starts a span and calls onTrackStart. onPause closes
 * the span through flushDuration, which skips a negative span and resets the start to -1 after
 * reporting.
 */
package com.nortania.modules.businessbase.event

import android.text.TextUtils
import app.analytics.EventTracker
import com.nortania.common.time.DateUtil
import com.nortania.core.component.activity.BaseActivity

abstract class BaseEventWebViewActivity: BaseActivity() {

    private val params = HashMap<String,String>()

    private var pageStartTime: Long = -1

    protected fun putEventParam(key: String, value: String) {
        params[key] = value
    }

    private fun flushDuration() {
        if (pageStartTime < 0) {
            return
        }

        val duration = DateUtil.currentSeconds() - pageStartTime
        if (duration < 0) {
            return
        }

        reportDuration(duration)
        pageStartTime = -1
    }

    /**
     * Nothing is sent unless a subclass returns both a non-empty page name and a non-empty page
     * id.
     */
    protected open fun reportDuration(durationSeconds: Long) {
        val pageName = getPageName()
        val pageId = getPageId()
        if (!TextUtils.isEmpty(pageName) && !TextUtils.isEmpty(pageId)) {
            EventTracker.instance.trackEventWithDuration(pageName!!, pageId!!, durationSeconds, params)
        }
    }

    protected open fun onTrackStart() {}

    protected open fun getPageName(): String? {
        return null
    }

    protected open fun getPageId(): String? {
        return null
    }

    override fun onPause() {
        super.onPause()
        flushDuration()
    }

    override fun onResume() {
        super.onResume()
        pageStartTime = DateUtil.currentSeconds()
        onTrackStart()
    }
}

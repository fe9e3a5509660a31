/*
 * Holds the Application passed to init; getGlobalContext returns null until init has run.
 */
package com.nortania.core.component.application

import android.app.Application
import android.content.Context

object ApplicationUtil {
    private var application: Application? = null

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun getGlobalContext(): Context? = application
}

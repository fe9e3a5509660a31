/*
 * Opens the URL in the web launcher with an index detail title, and does nothing when the context
 * is null.
 */
package com.nortania.modules.match.business.matchcommon.util

import android.content.Context
import com.nortania.modules.businessbase.webkit.WebLauncher

object IndexDetailNavigator {
    fun openIndexDetail(context: Context?, url: String?) {
        context?.let {
            WebLauncher.open(context, url = url, title = "指数详情")
        }
    }
}

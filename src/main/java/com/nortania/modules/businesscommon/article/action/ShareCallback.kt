/*
 * One-method callback reporting share success, platform, a flag and position.
 */
package com.nortania.modules.businesscommon.article.action

interface ShareCallback {

    fun onShare( success: Boolean,
        platform: String,
        actionTarget: Boolean,
        position: Int
    )
}

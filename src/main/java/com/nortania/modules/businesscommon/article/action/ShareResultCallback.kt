/*
 * One-method callback reporting action type, platform, success flag and position.
 */
package com.nortania.modules.businesscommon.article.action

interface ShareResultCallback {
    fun onAction(
            actionType: String?,
            platform: String?,
            success: Boolean,
            position: Int
    )
}

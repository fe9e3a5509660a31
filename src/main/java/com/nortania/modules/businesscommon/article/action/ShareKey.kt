/*
 * Takes two nullable strings in its constructor but stores neither as a property.
 */
package com.nortania.modules.businesscommon.article.action

class ShareKey(
        shareTarget: String?, actionTarget: String?,
)

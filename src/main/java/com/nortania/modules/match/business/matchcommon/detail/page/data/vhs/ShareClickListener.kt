/*
 * Declares a no-argument callback that the lineup map row calls when its share frame is tapped.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

interface ShareClickListener {
    fun onClick()
}

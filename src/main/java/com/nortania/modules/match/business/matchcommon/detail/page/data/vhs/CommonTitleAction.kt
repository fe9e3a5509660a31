/*
 * Declares a callback that receives a Context and a possibly null lineup title presenter.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import android.content.Context

interface CommonTitleAction {
    fun perform(context: Context, adapter: MatchLineUpCommonTitlePresenter?)
}

/*
 * Callbacks that receive the bound CommonAdPresenter, plus a signal for when the ad is shown.
 */
package com.nortania.modules.businesscommon.ads

interface AdBindListener {
    fun onBind(presenter: CommonAdPresenter?)
    fun onShow()
}

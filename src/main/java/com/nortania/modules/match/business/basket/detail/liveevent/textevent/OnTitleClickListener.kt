/*
 * Callback for a tapped section header row.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.textevent

interface OnTitleClickListener {

    fun onTitleClick(presenter: ItemDetailLiveEventTitlePresenter?)

}

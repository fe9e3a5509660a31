/*
 * Exposes the list view type of a row presenter.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.textevent

interface ViewTyped {
    fun getViewType(): Int
}

/*
 * Callback for a tap on an empty-picture item; receives that item's presenter.
 */
package com.nortania.modules.mine.business.setting.userinfo.vhs

fun interface OnEmptyPicClickListener {
    fun onEmptyPicClick(emptyPicPresenter: EmptyPicPresenter?)
}

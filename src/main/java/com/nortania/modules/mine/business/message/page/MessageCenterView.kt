/*
 * Message centre screen: takes row items and hears of a successful read.
 */
package com.nortania.modules.mine.business.message.page

import com.nortania.core.construct.mvp.BaseMvpContract

interface MessageCenterView : BaseMvpContract.IMvpView {
    fun showMessages(items: List<Any>)
    fun onReadSuccess()
}

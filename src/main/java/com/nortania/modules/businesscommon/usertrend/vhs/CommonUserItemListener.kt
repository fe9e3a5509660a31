/*
 * Callbacks for taps on a user row and on its follow button, giving the row's presenter and
 * position.
 */
package com.nortania.modules.businesscommon.usertrend.vhs

interface CommonUserItemListener {

    /**
     * 点击item
     */
    fun onItemClick(presenter: CommonUserItemPresenter?, position: Int)

    /**
     * 点击关注
     */
    fun onFollowClick(presenter: CommonUserItemPresenter?, position: Int)
}

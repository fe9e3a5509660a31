/*
 * Presenter contract for the level screen, adding a request to load the next page.
 */
package com.nortania.modules.mine.business.person

import com.nortania.core.construct.mvp.BaseMvpContract

interface LevelPresenter:BaseMvpContract.IMvpPresenter{
    fun loadNextPage()
}

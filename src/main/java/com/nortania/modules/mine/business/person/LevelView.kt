/*
 * View contract: showContent replaces the list and sets a url, and showList appends a page.
 */
package com.nortania.modules.mine.business.person

import com.nortania.core.construct.mvp.BaseMvpContract

interface LevelView:BaseMvpContract.IMvpView{
    fun showList(list: List<Any>)
    fun showContent(url:String?,list: List<Any>)
}

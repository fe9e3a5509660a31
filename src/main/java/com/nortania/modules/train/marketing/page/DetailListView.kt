/*
 * Declares the callbacks a presenter uses to replace or extend the shown list.
 */
package com.nortania.modules.train.marketing.page

import com.nortania.core.construct.mvp.BaseMvpContract

interface DetailListView : BaseMvpContract.IMvpView{

    fun showRefreshedList(result: List<Any>?)

    fun appendList(list: List<Any>?)
}

/*
 * Declares the three callbacks through which NewDataMaterialPresenter hands row lists to its
 * screen.
 */
package com.nortania.modules.data.business.mvp

import com.nortania.core.construct.mvp.BaseMvpContract

interface DataMaterialView : BaseMvpContract.IMvpView {
    fun showHotTournaments(items: List<Any>)
    fun showMaterials(items: List<Any>)
    fun showDetails(items: List<Any>)
}

/*
 * Receives material categories from MaterialListPresenter; a null list stands for an empty or
 * failed load.
 */
package com.nortania.modules.data.business.mvp

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.data.business.model.DataMaterialResponse

interface MaterialListView : BaseMvpContract.IMvpView {
    fun showMaterials(list: List<DataMaterialResponse>?)
}

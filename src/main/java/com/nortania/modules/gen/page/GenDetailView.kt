/*
 * View contract for a detail screen: it receives one possibly null GenDetailModel to display.
 */
package com.nortania.modules.gen.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.gen.model.GenDetailModel

interface GenDetailView : BaseMvpContract.IMvpView {
    fun showDetail(model: GenDetailModel?)
}

/*
 * Callbacks ApplyPresenter delivers on the main thread; each show method receives null when its
 * data failed, and showError only ever receives a non-empty message.
 */
package mine.vmanager.view

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.mine.business.vmanager.model.ApplyControlRequestBean
import com.nortania.modules.mine.business.vmanager.model.ApplyShopModel
import com.nortania.modules.mine.business.vmanager.model.AreaProvince

interface ApplyView : BaseMvpContract.IMvpView {
    fun showAreas(areas: List<AreaProvince>?)
    fun showShop(shop: ApplyShopModel?)
    fun onApplySuccess()
    fun showError(msg: String)
    fun showControlBean(requestBean: ApplyControlRequestBean?)
}

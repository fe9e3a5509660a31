/*
 * Contract OrderListPresenter calls on the main thread: showOrders for first-page or error
 * results, appendOrders for later pages.
 */
package wallet.mvp.order

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.mine.business.wallet.model.MoneyOrderFilterBean

interface OrderListView: BaseMvpContract.IMvpView {
    fun showOrders(hasNext: Boolean, result: List<Any>,orderTitle:List<MoneyOrderFilterBean>?)
    fun appendOrders(hasNext: Boolean, result: List<Any>?)

}

/*
 * Contract RechargePresenter calls on the main thread with the config, its tier items, wallet
 * info, channel list and default tier, any of which may be null or empty after a failure.
 */
package wallet.mvp.order

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.mine.business.wallet.model.RechargeConfigModel
import com.nortania.modules.mine.business.wallet.model.RechargeConfigResponse
import com.nortania.modules.mine.business.wallet.model.WalletInfoResponse

interface RechargeView: BaseMvpContract.IMvpView {
    fun showRechargePage(head:RechargeConfigResponse?,content:ArrayList<Any>?,
                         walletIndexResponse: WalletInfoResponse?,payWayList:List<String>?,default:RechargeConfigModel?)
}

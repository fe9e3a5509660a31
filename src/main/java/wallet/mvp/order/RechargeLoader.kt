/*
 * Blocking loader for the recharge page, meant to run off the main thread. It sends three requests
 * in sequence through the shared HttpClient and packs their results, in a fixed order, into a
 * Triple.
 */
package wallet.mvp.order

import com.nortania.modules.mine.business.wallet.model.RechargeChannelRequest
import com.nortania.modules.mine.business.wallet.model.RechargeConfigRequest
import com.nortania.modules.mine.business.wallet.model.RechargeConfigResponse
import com.nortania.modules.mine.business.wallet.model.WalletIndexRequest
import com.nortania.modules.mine.business.wallet.model.WalletInfoResponse
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Function

/**
 * Fetches recharge config, wallet info and pay channels one after another. Each slot is null when
 * its response is missing or isSucceed() is false, regardless of the others.
 */
object RechargeLoader :Function<String,Triple<RechargeConfigResponse?,WalletInfoResponse?,List<String>?>>{
    /**
     * The input string is not read; the caller passes a dummy value only to drive the map step.
     */
    override fun apply(t: String): Triple<RechargeConfigResponse?,WalletInfoResponse?,List<String>?> {

        var result:RechargeConfigResponse? = null
        var invoke = HttpClient.getInstance()
            .execute(RechargeConfigRequest(), RechargeConfigResponse::class.java)
        if(invoke!=null && invoke.isSucceed()){
            result = invoke.get()
        }

        var result2:WalletInfoResponse? = null
        var invoke2 = HttpClient.getInstance()
            .execute(WalletIndexRequest(), WalletInfoResponse::class.java)
        if(invoke2!=null && invoke2.isSucceed()){
            result2 = invoke2.get()
        }

        // The channel list is a generic List, so it is read with the request's type object rather
        // than a class.
        var result3 = HttpClient.getInstance()
            .execute<List<String>>(RechargeChannelRequest(), RechargeChannelRequest.channelListType)

        var payWayList: List<String>? = null
        if(result3!= null && result3.isSucceed())
            payWayList= result3.get()

        // Slot order is config, wallet info, channels, which RechargePresenter passes on as head,
        // wallet response and payWayList.
        return Triple(result,result2,payWayList)
    }

}

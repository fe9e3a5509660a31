package wallet.mvp.order

import com.nortania.modules.mine.business.wallet.model.MoneyOrderFilterBean
import com.nortania.modules.mine.business.wallet.model.MoneyOrderFilterRequest
import com.nortania.modules.mine.business.wallet.model.MoneyOrderListItemBean
import com.nortania.modules.mine.business.wallet.model.MoneyOrderListRequest
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Function
import kotlin.Pair

/**
 * Runs the first-page order request and then the filter request. Each result is null when its
 * response is missing or isSucceed() is false, and one failing does not stop the other.
 */
object OrderListLoader : Function<String, Pair<List<MoneyOrderListItemBean>?, List<MoneyOrderFilterBean>?>> {
    override fun apply(t: String): Pair<List<MoneyOrderListItemBean>?, List<MoneyOrderFilterBean>?> {

        var data:List<MoneyOrderListItemBean>? = null

        // Uses the same arguments as a reset page load: id "0" and page 1.
        var result = HttpClient.getInstance()
            .execute<List<MoneyOrderListItemBean>>(MoneyOrderListRequest("0",1), MoneyOrderListRequest.getListType());

        if (result != null && result.isSucceed())
            data = result.get()

        var data2:List<MoneyOrderFilterBean>? = null
        var invoke = HttpClient.getInstance().execute<List<MoneyOrderFilterBean>>(MoneyOrderFilterRequest(), MoneyOrderFilterRequest.getFilterType())
        if(invoke!=null && invoke.isSucceed()){
            data2 = invoke.get()
        }

        return Pair(data,data2)
    }

}

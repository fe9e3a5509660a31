package com.nortania.modules.gen.presenter

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.gen.model.GenHomeModel
import com.nortania.modules.gen.model.HomeMatchListRequest
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Function

/**
 * Yields a holder with a null value, not an exception, when execute returns null or isSucceed() is
 * false.
 */
internal class HomeListFetcher(
    val matchType: String?,
    val isHot: String?,
    val issue: String?
) : Function<String, ValueHolder<List<GenHomeModel>>> {
    override fun apply(t: String): ValueHolder<List<GenHomeModel>> {
        val exeRet: MutableList<GenHomeModel>? = HttpClient.getInstance().execute<MutableList<GenHomeModel>>(
            HomeMatchListRequest(matchType, isHot, issue),
            HomeMatchListRequest.getHomeListType()
        )?.let {
            // The body is kept only when isSucceed() returns true.
            if (it.isSucceed()) {
                it.get()
            } else {
                null
            }
        }
        return ValueHolder(exeRet)
    }
}

package com.nortania.modules.gen.presenter

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.gen.model.PeriodListRequest
import com.nortania.modules.match.business.soccer.model.MatchPeriodResp
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Function

/**
 * Both a null execute result and isSucceed() returning false yield a holder with a null value, so
 * callers must handle null.
 */
internal class MatchPeriodFetcher(
    val matchType: String?
) : Function<String, ValueHolder<MatchPeriodResp>> {
    override fun apply(
        t: String
    ): ValueHolder<MatchPeriodResp> {
        val exeRet = HttpClient.getInstance().execute(
            PeriodListRequest(matchType),
            MatchPeriodResp::class.java
        )?.let {
            if (it.isSucceed()) {
                it.get()
            } else {
                null
            }
        }

        return ValueHolder(exeRet)
    }
}

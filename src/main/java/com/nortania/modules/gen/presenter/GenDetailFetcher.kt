package com.nortania.modules.gen.presenter

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.gen.model.GenDetailModel
import com.nortania.modules.gen.model.MatchDetailInfoRequest
import com.nortania.network.client.HttpClient
import io.reactivex.functions.Function

/**
 * Runs the detail request synchronously and wraps the model, or null when the request failed.
 */
internal class GenDetailFetcher(sportId: String?, matchId: String?, extra: String?) : Function<String, ValueHolder<GenDetailModel>> {
    private val mSportId = sportId
    private val mMatchId = matchId
    private val mExtra = extra
    /**
     * The input string is ignored. The request runs blocking on the calling thread.
     */
    override fun apply(input: String): ValueHolder<GenDetailModel> {
        val response = HttpClient.getInstance().execute(MatchDetailInfoRequest(mSportId, mMatchId, mExtra), GenDetailModel::class.java)
        // A null response or one failing isSucceed() yields a holder with a null value.
        return ValueHolder(if (response != null && response.isSucceed()) response.get() as GenDetailModel else null)
    }
}

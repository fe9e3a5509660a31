/*
 * Loads the live match list for one sport with a single blocking request, called once per poll
 * tick by MatchListFragment on its io thread.
 */
package com.nortania.modules.match.business.maintab

import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.modules.match.business.soccer.model.SoccerLiveRequest
import com.nortania.network.client.HttpClient
import com.yanzhenjie.nohttp.rest.Response
import io.reactivex.functions.Function

internal class MatchListLoader(private val sportId: String?) : Function<Long?, ValueHolder<List<MatchModel>>> {
    @Throws(Exception::class)
    override
    /**
     * The tick value is unused; a null or unsuccessful response yields a holder with a null value,
     * which the caller skips.
     */
    fun apply(t: Long): ValueHolder<List<MatchModel>> {
        val resp: Response<List<MatchModel>>? = HttpClient.getInstance().execute(SoccerLiveRequest(sportId), SoccerLiveRequest.getListType())
        return ValueHolder(if (resp != null && resp.isSucceed()) resp.get() else null)
    }
}

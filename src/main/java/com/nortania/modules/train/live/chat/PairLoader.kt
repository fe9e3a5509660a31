/*
 * The polling step makes two blocking requests, one after the other, on each timer tick: first the
 * live's basic info, then its pull URL.
 */
package com.nortania.modules.train.live.chat

import com.nortania.modules.train.live.model.LiveBaseInfoRequest
import com.nortania.modules.train.live.model.LiveBasicModel
import com.nortania.modules.train.live.model.PullUrl
import com.nortania.modules.train.live.model.PullUrlRequest
import com.nortania.network.client.HttpClient

import io.reactivex.functions.Function

internal class PairLoader(private val liveId: String?) :
    Function<Long, Pair<LiveBasicModel?, PullUrl?>> {

    /**
     * The tick count t is unused, so every call sends the same two requests for liveId.
     */
    override fun apply(t: Long): Pair<LiveBasicModel?, PullUrl?> {
        val response =
            HttpClient.getInstance().execute(LiveBaseInfoRequest(liveId), LiveBasicModel::class.java)
        val pullUrlResponse =
            HttpClient.getInstance().execute(PullUrlRequest(liveId), PullUrl::class.java)
        val liveInfoModel = if (response != null && response.isSucceed()) {
            response.get()
        } else {
            null
        }
        val pullUrl = if (pullUrlResponse != null && pullUrlResponse.isSucceed()) {
            pullUrlResponse.get()
        } else {
            null
        }
        // A failed or null response leaves null in its half of the pair, so the view can get one
        // null or both.
        return liveInfoModel to pullUrl
    }

}

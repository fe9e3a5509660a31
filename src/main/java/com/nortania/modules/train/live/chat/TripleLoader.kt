/*
 * Performs the one-time load for a live. It makes three blocking requests in order on the calling
 * thread, for basic info, tabs and the pull URL, and puts the results into one Triple.
 */
package com.nortania.modules.train.live.chat

import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.train.live.model.LiveBaseInfoRequest
import com.nortania.modules.train.live.model.LiveBasicModel
import com.nortania.modules.train.live.model.LiveTabRequest
import com.nortania.modules.train.live.model.PullUrl
import com.nortania.modules.train.live.model.PullUrlRequest
import com.nortania.network.client.HttpClient

import io.reactivex.functions.Function

internal class TripleLoader(private val liveId: String?) :
    Function<String, Triple<LiveBasicModel?, CommonTabResponse?, PullUrl?>> {

    /**
     * The input string is ignored; loadLiveInfo passes a single value only to trigger one run.
     */
    override fun apply(t: String): Triple<LiveBasicModel?, CommonTabResponse?, PullUrl?> {
        // If an execute call throws, map turns it into an error, and no later request in this call
        // runs.
        val response =
            HttpClient.getInstance().execute(LiveBaseInfoRequest(liveId), LiveBasicModel::class.java)
        val tabResponse = HttpClient.getInstance()
            .execute(LiveTabRequest(liveId), CommonTabResponse::class.java)
        val pullUrlResponse =
            HttpClient.getInstance().execute(PullUrlRequest(liveId), PullUrl::class.java)
        // A response that is null or has isSucceed() false gives null in its slot. The other slots
        // are still filled.
        val liveInfoModel = if (response != null && response.isSucceed()) {
            response.get()
        } else {
            null
        }
        val tabModel = if (tabResponse != null && tabResponse.isSucceed()) {
            tabResponse.get()
        } else {
            null
        }
        val pullUrl = if (pullUrlResponse != null && pullUrlResponse.isSucceed()) {
            pullUrlResponse.get()
        } else {
            null
        }
        // The slot order matches what loadLiveInfo unpacks: first the info, second the tabs, third
        // the pull URL.
        return Triple(liveInfoModel, tabModel, pullUrl)
    }

}

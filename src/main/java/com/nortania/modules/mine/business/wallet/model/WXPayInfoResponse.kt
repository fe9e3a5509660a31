/*
 * Holds payment parameters that can be filled in two ways: Gson through the SerializedName keys,
 * or parse, which reads the same keys with fastjson. The fields are mutable so that parse can
 * assign them one by one.
 */
package com.nortania.modules.mine.business.wallet.model

import androidx.annotation.Keep
import com.alibaba.fastjson.JSON
import com.google.gson.annotations.SerializedName

@Keep
class WXPayInfoResponse {

    @SerializedName("trade_no")
    var tradeNo: String? = null

    @SerializedName("appid")
    var appid: String? = null

    @SerializedName("partnerid")
    var partnerid: String? = null

    @SerializedName("prepayid")
    var prepayid: String? = null

    @SerializedName("timestamp")
    var timestamp: String? = null

    @SerializedName("noncestr")
    var noncestr: String? = null

    /**
     * Backticks are needed because package is a Kotlin keyword.
     */
    @SerializedName("package")
    var `package`: String? = null

    @SerializedName("sign")
    var sign: String? = null

    @SerializedName("params")
    var params: String? = null

    @SerializedName("sdk_data")
    var sdkData: String? = null

    companion object {
        /**
         * getString gives null for a missing key, so absent keys leave fields null instead of
         * failing. If parseObject throws, null is returned because no instance exists yet. An
         * exception after the instance is created returns it with only the fields read before the
         * failure.
         */
        fun parse(data: String): WXPayInfoResponse? {
            var wxPayInfoResponse: WXPayInfoResponse? = null
            try {
                val jsonObject = JSON.parseObject(data)
                wxPayInfoResponse = WXPayInfoResponse()
                wxPayInfoResponse.tradeNo = jsonObject.getString("trade_no")
                wxPayInfoResponse.appid = jsonObject.getString("appid")
                wxPayInfoResponse.partnerid = jsonObject.getString("partnerid")
                wxPayInfoResponse.prepayid = jsonObject.getString("prepayid")
                wxPayInfoResponse.timestamp = jsonObject.getString("timestamp")
                wxPayInfoResponse.noncestr = jsonObject.getString("noncestr")
                wxPayInfoResponse.`package` = jsonObject.getString("package")
                wxPayInfoResponse.sign = jsonObject.getString("sign")
                wxPayInfoResponse.params = jsonObject.getString("params")
                wxPayInfoResponse.sdkData = jsonObject.getString("sdk_data")
            } catch (e: Exception) {
                // malformed data: return whatever was parsed so far
            }
            return wxPayInfoResponse
        }
    }
}

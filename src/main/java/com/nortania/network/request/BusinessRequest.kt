/*
 * Parses a JSON envelope of code, msg and data into a typed result. parseResult throws
 * BusinessRequestException unless the HTTP status is 200–399 and code is 0. It then has Gson, with
 * TypeProtectAdapterFactory registered, read the data text as responseType, while parseResponse
 * just returns null.
 */
package com.nortania.network.request

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.nortania.network.response.BusinessRequestException
import com.yanzhenjie.nohttp.Headers
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.rest.RestRequest
import com.yanzhenjie.nohttp.rest.ParsedResult
import com.yanzhenjie.nohttp.rest.StringRequest
import org.json.JSONObject
import java.lang.reflect.Type

class BusinessRequest<T>(
    url: String,
    method: RequestMethod,
    private val responseType: Type?
) :
    RestRequest<T>(url, method) {

    override fun parseResponse(headers: Headers?, bytes: ByteArray?): T? {
        return null
    }

    override fun parseResult(headers: Headers?, bytes: ByteArray?): ParsedResult<T>? {
        val responseCode = headers?.getResponseCode()
        val content = StringRequest.parseResponseString(headers, bytes)
        com.yanzhenjie.nohttp.ResponseLogger.log(content, url())
        var code: Int? = null
        var msg: String? = null
        var data: String? = null
        if (responseCode != null) {
            if (responseCode in 200..399) {
                if (!TextUtils.isEmpty(content)) {
                    val o = JSONObject(content)
                    code = if (o.has("code")) {
                        // The safe cast keeps code only if JSONObject parsed it as an Int, so a
                        // code sent as the string "0" becomes null and fails below.
                        o.get("code") as? Int
                    } else {
                        null
                    }
                    msg = if(o.has("msg")){
                        o.get("msg") as? String
                    }else{
                        null
                    }
                    data = if (o.has("data")) {
                        o.get("data")?.toString()
                    } else {
                        null
                    }
                }
            }
        }
        // A status outside 200..399, an empty body or a missing code each leave code null, so all
        // of them throw here.
        if (code == null || code != 0) {
            throw BusinessRequestException(code, msg)
        }

        var o: T? = null
        // Empty or missing data still counts as success and returns a null value.
        if (!TextUtils.isEmpty(data)) {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapterFactory(TypeProtectAdapterFactory())
            val gson = gsonBuilder.create()
            o = gson.fromJson<T>(data, responseType)
        }
        return ParsedResult(0, msg, o)
    }
}

package com.nortania.network.request

import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.nortania.network.response.BusinessRequestException
import com.yanzhenjie.nohttp.Headers
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.rest.c_2
import com.yanzhenjie.nohttp.rest.g
import com.yanzhenjie.nohttp.rest.j
import org.json.JSONObject
import java.lang.reflect.Type

class BusinessRequest<T>(
    url: String,
    method: RequestMethod,
    private val responseType: Type?
) :
    c_2<T>(url, method) {

    override fun e0(headers: Headers?, bytes: ByteArray?): T? {
        return null
    }

    override fun f0(headers: Headers?, bytes: ByteArray?): g<T>? {
        val responseCode = headers?.y()
        val content = j.h0(headers, bytes)
        com.yanzhenjie.nohttp.j.g(content, U())
        var code: Int? = null
        var msg: String? = null
        var data: String? = null
        if (responseCode != null) {
            if (responseCode in 200..399) {
                if (!TextUtils.isEmpty(content)) {
                    val o = JSONObject(content)
                    code = if (o.has("code")) {
                        // as? Int gives null for a code sent as a string or other type, which then
                        // fails the check below.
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
                        // A nested object or array is turned back into JSON text for Gson to
                        // parse.
                        o.get("data")?.toString()
                    } else {
                        null
                    }
                }
            }
        }
        // Empty content, a null responseCode or one outside 200..399, a missing or non-Int code,
        // or any code other than 0 all throw with whatever code and msg were read.
        if (code == null || code != 0) {
            throw BusinessRequestException(code, msg)
        }

        var o: T? = null
        if (!TextUtils.isEmpty(data)) {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.registerTypeAdapterFactory(TypeProtectAdapterFactory())
            val gson = gsonBuilder.create()
            o = gson.fromJson<T>(data, responseType)
        }
        return g(0, msg, o)
    }
}

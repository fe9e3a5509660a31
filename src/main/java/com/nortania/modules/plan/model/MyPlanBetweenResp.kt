/*
 * Wraps a JSON response made of header strings and MyPlanBetweenItem rows; either list stays null
 * when its key is absent.
 */
package com.nortania.modules.plan.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MyPlanBetweenResp {
    @SerializedName("list_top")
    val listTop: List<String>? = null

    @SerializedName("list")
    val list: List<MyPlanBetweenItem>? = null

}

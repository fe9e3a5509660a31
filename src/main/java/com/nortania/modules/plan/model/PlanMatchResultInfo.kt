/*
 * A Gson-decoded result entry that is not Parcelable. Here fields is a single string rather than a
 * list of details.
 */
package com.nortania.modules.plan.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PlanMatchResultInfo {

    @SerializedName("type_id")
    val type_id: String? = null


    @SerializedName("ovalue")
    val ovalue: String? = null


    @SerializedName("fields")
    val fields: String? = null
}

/*
 * Top-level response that combines a MyPlanSubscribe summary with weekly and monthly lists of
 * MyPlanItem; Gson fills each one from its annotated key.
 */
package com.nortania.modules.plan.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MyPlanResp {
    @SerializedName("feat_info")
    val featInfo: MyPlanSubscribe? = null


    @SerializedName("week_plan")
    val week_plan: List<MyPlanItem>? = null


    @SerializedName("month_plan")
    val month_plan: List<MyPlanItem>? = null

}

/*
 * Gson response for day-range plans: a list of MyPlanBetweenItem entries plus a list_top list of
 * strings, each null when its key is absent.
 */
package com.nortania.modules.mine.business.person.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.nortania.modules.plan.model.MyPlanBetweenItem

@Keep
class PersonDaysPlanResp {

    @SerializedName("list")
    var list: List<MyPlanBetweenItem>? = null
        private set

    @SerializedName("list_top")
    var listTop: List<String>? = null
        private set
}

/*
 * Gson model pairing work info with config info; setters are private, so only deserialization
 * fills them.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class TaskInfoModel {

    @SerializedName("work_info")
    var workInfo: WorkInfoModel? = null
        private set

    @SerializedName("config_info")
    var configInfo: ConfigInfoModel? = null
        private set
}

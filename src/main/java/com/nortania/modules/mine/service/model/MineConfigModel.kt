package com.nortania.modules.mine.service.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 个人中心配置
 */
@Keep
data class MineConfigModel (
        @SerializedName("list")
        var list:List<MineConfigList>? = null,
        @SerializedName("more")
        val more:List<MineConfigList>? = null
)

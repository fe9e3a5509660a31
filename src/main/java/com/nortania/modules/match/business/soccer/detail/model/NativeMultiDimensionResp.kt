/*
 * Wraps the home and away strength sets under keys "home" and "away"; either is null when its key
 * is absent.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 足球 > 赛事 > 多维实力
 */
@Keep
class NativeMultiDimensionResp {

    @SerializedName("home")
    val home: NativeMultiDimensionModel? = null

    @SerializedName("away")
    val away: NativeMultiDimensionModel? = null

}

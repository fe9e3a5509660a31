/*
 * Holds like_num; with no SerializedName, @Keep preserves the field name Gson matches.
 */
package com.nortania.modules.train.live.model

import androidx.annotation.Keep

@Keep
class LiveRoomPraiseResult {
    val like_num: Int? = null
}

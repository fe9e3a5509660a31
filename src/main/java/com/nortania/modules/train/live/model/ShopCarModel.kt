/*
 * Gson model for one goods entry; @Keep preserves the snake_case field names that Gson matches
 * directly.
 */
package com.nortania.modules.train.live.model

import androidx.annotation.Keep

@Keep
class ShopCarModel {
    val goods_id: String? = null
    val goods_name: String? = null
    val price: String? = null
    val type: String? = null
    val cover_pic: String? = null
    val jump_url: String? = null
}

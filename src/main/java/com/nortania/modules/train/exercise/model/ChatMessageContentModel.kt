/*
 * Mutable chat message body that can nest another instance through content and carries text, image
 * or goods payloads plus sender data and timing.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.nortania.modules.train.live.model.ShopCarModel

@Keep
class ChatMessageContentModel {
    var content: ChatMessageContentModel? = null
    /**
     * created_at is a non-null Long that stays 0 when unset, unlike the nullable fields around it.
     */
    var created_at: Long = 0
    var goods_info: ShopCarModel? = null
    var image: ChatImageMessageModel? = null
    var message_id: String? = null
    var message_source: String? = null
    var message_type: String? = null
    var msg_id: String? = null
    var text: String? = null
    var top_time: Int? = null
    var uid: String? = null
    var user_info: ChatMessageUserModel? = null
}

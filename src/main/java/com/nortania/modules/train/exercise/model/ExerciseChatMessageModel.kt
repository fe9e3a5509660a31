/*
 * Mutable top-level chat message that wraps a content body, the sender and timing fields. Its
 * message_type string is compared with the companion constants to pick how the message is handled.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep

@Keep
class ExerciseChatMessageModel {

    var content: ChatMessageContentModel? = null

    var message_id: String? = null

    var message_type: String? = null

    var message_source: String? = null

    var user_info: ChatMessageUserModel? = null

    /**
     * Defaults to 0 rather than null, so a missing timestamp reads as 0.
     */
    var created_at: Long = 0

    var top_time: Int? = null

    /**
     * A message_type that matches none of these strings falls outside every case listed here.
     */
    companion object {
        // 普通的消息
        const val MESSAGE_TYPE_TEXT = "text"

        //图片消息
        const val MESSAGE_TYPE_IMAGE = "image"

        //购物车
        const val MESSAGE_TYPE_SHOP = "goods"

        //欢迎语
        const val MESSAGE_TYPE_WELCOME = "welcome"

        //删除所有
        const val MESSAGE_TYPE_DELETE_ALL = "del_all_msg"

        //删除单条消息
        const val MESSAGE_TYPE_DELETE_SINGLE = "del_msg"

        //置顶
        const val MESSAGE_TYPE_TOP = "top"
    }
}

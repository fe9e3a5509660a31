/*
 * Topic prefixes for chat rooms; MqttManager appends a chat id to each.
 */
package com.nortania.modules.platform.mqtt

import androidx.annotation.Keep

@Keep
class MqttTopics {
    companion object {
        //训练营聊天
        const val TOPIC_EXERCISE_CHAT = "baike_camp_chat/message/"

        //直播间聊天
        const val TOPIC_LIVE_CHAT = "baike_live_chat/message/"
    }
}

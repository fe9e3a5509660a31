/*
 * Parses each decoded MQTT payload as an exercise chat message and posts it on a LiveEventBus
 * channel named after the topic, so observers listen by topic string; parse errors are printed and
 * the message is dropped.
 */
package com.nortania.modules.platform.mqtt

import android.util.Log

import com.blankj.utilcode.util.GsonUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel

class MqttMessageHandler {

    fun handleMessage(topic: String, message: String) {
        Log.i("dev", "topic:$topic  msg:$message")
        try {
            val model = GsonUtils.fromJson(message, ExerciseChatMessageModel::class.java)
            LiveEventBus.get<Any>(topic).post(model)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        val instant: MqttMessageHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MqttMessageHandler() }
    }
}

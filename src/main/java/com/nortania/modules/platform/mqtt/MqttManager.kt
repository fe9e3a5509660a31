/*
 * Keeps one MQTT client per process through the lazy singleton, connects it with an MqttConfig,
 * and turns chat room ids into topic subscriptions. The topics list is the shared state: subscribe
 * records a topic and queues the broker call on a background thread, and connectComplete
 * subscribes every recorded topic after each connect or reconnect, so topics added before the
 * connection still reach the broker. Incoming payloads are decoded and passed to
 * MqttMessageHandler, which posts them by topic.
 */
package com.nortania.modules.platform.mqtt

import com.nortania.common.time.PayloadDecoder
import com.nortania.modules.main.business.MainSpManager

import java.util.ArrayList
import java.util.Calendar
import java.util.Random
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended
import org.eclipse.paho.client.mqttv3.MqttMessage
import org.eclipse.paho.client.mqttv3.MqttClient

class MqttManager {
    private var client: MqttClient? = null
    /**
     * One thread runs the queued subscribe calls in submission order, so the caller is not held
     * while the blocking client talks to the broker.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    private var topics: ArrayList<String> = ArrayList()

    private var qosList: ArrayList<Int> = ArrayList()

    /**
     * Joins the endpoint and port after the tcp scheme, with a colon between them.
     */
    private fun buildServerUri(config: MqttConfig): String {
        return StringBuffer()
            .append("tcp://")
            .append(config.endPoint)
            .append(":")
            .append(config.port)
            .toString()
    }


    private fun subscribe(topic: String) {
        // The list is locked because connectComplete and disconnect copy it from other threads.
        synchronized(topics) { topics.add(topic) }
        qosList.add(0)
        try {
            // A failure inside the task stays in the discarded Future; this catch only sees a
            // rejected submission.
            executor.submit(Runnable {
                client?.subscribe(
                    arrayOf(
                        topic
                    ), intArrayOf(0)
                )
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun unsubscribe(topic: String) {
        try {
            // Removing the topic first means a later reconnect no longer subscribes it, even if
            // the broker call below throws.
            synchronized(topics) { topics.remove(topic) }
            if (qosList.isNotEmpty()) qosList.removeAt(0)
            client?.unsubscribe(topic)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 获取设备id
     * */
    fun getDeviceId(): String {
        // The id is read from preferences; when it is missing or empty, the current time in
        // milliseconds becomes the id and is stored, so later calls return the same value.
        val preferencesUtil = MainSpManager.instance.prefs
        var deviceId = preferencesUtil.getNormalType("key_mqtt_device_id", String::class.java, "")
        if (deviceId.isNullOrEmpty()) {
            val stringBuffer = StringBuffer()
            val calendar: Calendar = Calendar.getInstance()
            deviceId = calendar.getTimeInMillis().toString()
            stringBuffer
                .append(deviceId)
                .append(Random(1).nextInt(100).toString())
            preferencesUtil.saveParam("key_mqtt_device_id", deviceId)
        }
        return deviceId
    }

    /**
     * mqtt连接
     * */
    fun connect(config: MqttConfig) {
        try {
            // The client id joins the group id and device id with three at-signs, so a stored
            // device id gives the same client id on each launch.
            val mClientId = config.groupId + "@@@" + getDeviceId()
            val serverUri = buildServerUri(config)
            // MemoryPersistence keeps in-flight message state in memory only, so nothing is
            // written to disk.
            val mqttClient = MqttClient(serverUri, mClientId, org.eclipse.paho.client.mqttv3.persist.MemoryPersistence())
            mqttClient.setCallback(object : MqttCallbackExtended {
                override fun connectionLost(cause: Throwable?) {

                }

                override fun messageArrived(topic: String?, message: MqttMessage?) {
                    try {
                        // The payload text is decoded first; an empty topic or empty decoded text
                        // is dropped, and any exception is printed instead of being thrown back
                        // into the client.
                        val msg = PayloadDecoder.decode(message.toString())
                        if (topic.isNullOrEmpty() || msg.isNullOrEmpty()) return
                        MqttMessageHandler.instant.handleMessage(topic, msg)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun connectComplete(reconnect: Boolean, serverURI: String?) {
                    // Copying under the lock lets subscribe add topics while this loop calls the
                    // broker; it runs on every connect, since a clean session drops earlier
                    // subscriptions.
                    for (topic in synchronized(topics) { ArrayList(topics) }) {
                        mqttClient.subscribe(topic, 0)
                    }
                }

                override fun deliveryComplete(token: IMqttDeliveryToken?) {

                }

            })
            // The client is stored before connecting so the reconnect below and the queued
            // subscribe tasks can reach it.
            client = mqttClient
            // This call blocks until the broker answers or the connection timeout passes.
            mqttClient.connect(
                MqttConnectionOptions(config).client
            )
        } catch (e: Exception) {
            e.printStackTrace()
            // Automatic reconnect starts only after a first connect; reconnect() starts its retry
            // cycle with the options connect was given, and connectComplete subscribes the topics.
            try {
                client?.reconnect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /***
     * 断开连接
     */
    fun disconnect() {
        try {
            // Each recorded topic is unsubscribed but kept in the list, so a later connect
            // subscribes them all again.
            for (topic in synchronized(topics) { ArrayList(topics) }) {
                client?.unsubscribe(topic)
            }

            qosList.clear()
            client?.disconnect()
        } catch (e: Exception) {
            e.printStackTrace()
            // A client that is not connected may still be retrying; closing it ends the retries.
            try {
                client?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 订阅训练营聊天室消息
     * */
    fun subscribeCampChat(chatId: String?) {
        // A null or empty id is ignored, so the bare prefix is never subscribed.
        if (chatId.isNullOrEmpty()) return

        // For example, chat id 42 gives baike_camp_chat/message/42.
        val topic = MqttTopics.TOPIC_EXERCISE_CHAT + chatId
        subscribe(topic)
    }

    /**
     * 订阅直播间聊天室消息
     * */
    fun subscribeLiveChat(chatId: String?) {
        if (chatId.isNullOrEmpty()) return

        val topic = MqttTopics.TOPIC_LIVE_CHAT + chatId
        subscribe(topic)
    }

    /**
     * 取消订阅训练营聊天室消息
     * */
    fun unsubscribeCampChat(chatId: String?) {
        // The topic must match the one built at subscription for the list removal to find it.
        val topic = MqttTopics.TOPIC_EXERCISE_CHAT + chatId
        unsubscribe(topic)
    }


    /**
     * 取消订阅直播间消息
     * */
    fun unsubscribeLiveChat(chatId: String?) {
        if (chatId.isNullOrEmpty()) return
        val topic = MqttTopics.TOPIC_LIVE_CHAT + chatId
        unsubscribe(topic)
    }

    companion object {
        /**
         * The lazy delegate builds one manager on first access under a lock, so every caller
         * shares the same client, topics and executor.
         */
        val instance: MqttManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MqttManager() }
    }
}

package com.nortania.modules.train.live

import android.os.Looper
import android.util.Base64
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.rules.ExternalResource
import org.junit.rules.TemporaryFolder
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import java.net.Socket
import java.time.Duration

/**
 * Test rule: Debian's mosquitto on 127.0.0.1 (as MqttManagerTest starts it) for the chat rooms, the MQTT config the
 * API gives the app for it, and a sender that publishes as the chat server does (Base64 JSON).
 */
class LocalBroker : ExternalResource() {
    private val folder = TemporaryFolder()
    private lateinit var broker: Process
    private var port = 0

    /** The data of /common/config/mqtt pointing at this broker. */
    val config: String
        get() = """{"group_id":"GID_chat","access_key":"ak","instance_id":"mqtt-1","type":"Signature",
            "password":"pw","endpoint":"127.0.0.1","port":"$port"}"""

    override fun before() {
        folder.create()
        port = ServerSocket(0).use { it.localPort }
        val conf = folder.newFile("mosquitto.conf")
        conf.writeText("listener $port 127.0.0.1\nallow_anonymous true\npersistence false\n")
        broker = ProcessBuilder("mosquitto", "-c", conf.path).redirectErrorStream(true)
            .redirectOutput(folder.newFile("mosquitto.log")).start()
        val end = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < end && runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            Thread.sleep(50)
        }
    }

    // The app disconnects itself as its main page ends (Host.close).
    override fun after() {
        broker.destroy()
        folder.delete()
    }

    /** Publishes [json] on [topic] until [arrived] (the app subscribes on its own thread), running the main looper. */
    fun publishUntil(topic: String, json: String, arrived: () -> Boolean): Boolean {
        val sender = MqttClient("tcp://127.0.0.1:$port", "server", MemoryPersistence())
        sender.connect()
        val payload = Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP).toByteArray()
        val end = System.currentTimeMillis() + 8000
        while (!arrived() && System.currentTimeMillis() < end) {
            sender.publish(topic, payload, 0, false)
            repeat(10) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            }
        }
        sender.disconnect()
        sender.close()
        return arrived()
    }
}

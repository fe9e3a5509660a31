/*
 * For each test, runs a real mosquitto broker on a free loopback port, so the mosquitto binary
 * must be on the PATH. MqttManager is pointed at that broker through an MQTT config fetched with
 * HttpClient from a served reply. A separate paho client publishes Base64-wrapped chat JSON on an
 * exercise chat topic until the message comes out on the LiveEventBus channel named after that
 * topic. The second test stops the broker before connect and starts it again afterwards. tearDown
 * disconnects the manager and stops the broker.
 */
package com.nortania.modules.platform.mqtt

import com.nortania.network.TestApi

import android.util.Base64
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.ServerSocket
import java.net.Socket

/** The MQTT config from the API connects MqttManager to the broker (mosquitto on 127.0.0.1). */
@RunWith(RobolectricTestRunner::class)
class MqttManagerTest {
    /**
     * Holds the broker's config and log, so nothing is left on disk after each test.
     */
    @get:Rule
    val folder = TemporaryFolder()

    @get:Rule
    val api = TestApi()

    /**
     * Replaced each time startBroker runs, so tearDown stops whichever broker was started last.
     */
    private lateinit var broker: Process
    private var port = 0

    @Before
    fun setUp() {
        // Binding port 0 lets the OS pick a free port. The socket is closed at once so mosquitto
        // can bind that port itself.
        port = ServerSocket(0).use { it.localPort }
        startBroker()
    }

    private fun startBroker() {
        val conf = File(folder.root, "mosquitto.conf")
        // The broker listens only on loopback, accepts clients without credentials and keeps
        // nothing on disk, so a restarted broker starts empty.
        conf.writeText("listener $port 127.0.0.1\nallow_anonymous true\npersistence false\n")
        // Broker output goes to a log file in the temporary folder rather than to the test's
        // streams.
        broker = ProcessBuilder("mosquitto", "-c", conf.path).redirectErrorStream(true)
            .redirectOutput(File(folder.root, "mosquitto.log")).start()
        val end = System.currentTimeMillis() + 5000
        // Polls every 50 ms until a TCP connect succeeds or 5 s pass. On timeout it returns
        // quietly, and later steps fail instead.
        while (System.currentTimeMillis() < end && runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            Thread.sleep(50)
        }
    }

    @After
    fun tearDown() {
        MqttManager.instance.disconnect()
        broker.destroy()
    }

    private fun config(): MqttConfig {
        // The port is served as a string holding this test's chosen port, so the config points at
        // this broker.
        api.serve(
            "common/config/mqtt",
            """{"group_id":"GID_chat","access_key":"ak","instance_id":"mqtt-1","type":"Signature",
               "password":"pw","endpoint":"127.0.0.1","port":"$port"}"""
        )
        var config: MqttConfig? = null
        val deviceId = MqttManager.instance.getDeviceId()
        // onError is empty, so a failed request shows up only as idleUntil giving up and config!!
        // throwing.
        HttpClient.getInstance().send(MqttConfigRequest(deviceId), object : BusinessCallback<MqttConfig>() {
            override fun onSuccess(data: MqttConfig?) {
                config = data
            }

            override fun onError(e: Exception?, error: BusinessRequestException?) {}
        })
        api.idleUntil { config != null }
        // The config request is expected to carry the device id the manager itself reports.
        assertEquals(deviceId, api.calls("/common/config/mqtt").single().params["device_id"])
        return config!!
    }

    @Test
    fun chatMessageOnSubscribedTopicReachesItsObserver() {
        val config = config()
        // The exercise chat prefix plus 42 matches the camp id later passed to subscribeCampChat.
        val topic = MqttTopics.TOPIC_EXERCISE_CHAT + "42"
        val received = mutableListOf<ExerciseChatMessageModel>()
        // Each value is cast on arrival, so the manager is expected to post
        // ExerciseChatMessageModel objects on a channel keyed by the full topic.
        LiveEventBus.get<Any>(topic).observeForever { received.add(it as ExerciseChatMessageModel) }
        MqttManager.instance.connect(config)
        MqttManager.instance.subscribeCampChat("42")
        assertEquals("m1", publishUntilReceived(topic, received).message_id)
        assertEquals("text", received.first().message_type)
    }

    @Test
    fun aBrokerDownAtConnectIsReachedWhenItComesUp() {
        val config = config()
        broker.destroy()
        // waitFor blocks until the process has exited, so connect runs with nothing listening on
        // the port.
        broker.waitFor()
        val topic = MqttTopics.TOPIC_EXERCISE_CHAT + "43"
        val received = mutableListOf<ExerciseChatMessageModel>()
        LiveEventBus.get<Any>(topic).observeForever { received.add(it as ExerciseChatMessageModel) }
        MqttManager.instance.connect(config)
        MqttManager.instance.subscribeCampChat("43")
        // startBroker reuses the same port and the same config file, so the address the manager
        // was given reaches the new broker.
        startBroker()
        // Allows 20 s instead of the default 5 s for the message to arrive after the broker comes
        // back.
        assertEquals("m1", publishUntilReceived(topic, received, 20000).message_id)
    }

    private fun publishUntilReceived(topic: String, received: List<ExerciseChatMessageModel>, ms: Long = 5000): ExerciseChatMessageModel {
        val json = """{"message_id":"m1","message_type":"text","created_at":1700000000}"""
        // A separate client id, sender, so this publisher does not take over the manager's
        // session.
        val sender = MqttClient("tcp://127.0.0.1:$port", "sender", MemoryPersistence())
        sender.connect()
        // The chat server sends the JSON Base64-encoded; subscription runs on the manager's own thread.
        val end = System.currentTimeMillis() + ms
        while (received.isEmpty() && System.currentTimeMillis() < end) {
            // Published with QoS 0 and not retained, so a message sent before the subscription is
            // active is lost. The loop therefore keeps sending until one is received or time runs
            // out.
            sender.publish(topic, Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP).toByteArray(), 0, false)
            // Between sends, the test idles until something is received, so a delivered message
            // ends the loop.
            api.idleUntil { received.isNotEmpty() }
        }
        sender.disconnect()
        return received.first()
    }
}

/*
 * Turns an MqttConfig into Paho connect options once, at construction; the user name joins type,
 * access key and instance id with vertical bars, and the session is clean with automatic
 * reconnect.
 */
package com.nortania.modules.platform.mqtt

import org.eclipse.paho.client.mqttv3.MqttConnectOptions

class MqttConnectionOptions(private val config: MqttConfig) {
    var client: MqttConnectOptions? = null
        private set

    init {
        val options = MqttConnectOptions().apply {
            setUserName(config.type + "|" + config.accessKey + "|" + config.instanceId)
            setPassword(config.password?.toCharArray())
            isCleanSession = true
            // Keep-alive and connection timeout are both in seconds.
            keepAliveInterval = 60
            isAutomaticReconnect = true
            mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1_1
            connectionTimeout = 5
        }
        client = options
    }
}

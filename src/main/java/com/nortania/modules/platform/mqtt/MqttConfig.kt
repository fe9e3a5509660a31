/*
 * Holds the MQTT connection settings that Gson fills from JSON using the SerializedName keys;
 * every value is a nullable string, and only groupId can be set from outside this class.
 */
package com.nortania.modules.platform.mqtt

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class MqttConfig {
    @SerializedName("group_id")
    var groupId: String? = null

    @SerializedName("access_key")
    var accessKey: String? = null
        private set

    @SerializedName("instance_id")
    var instanceId: String? = null
        private set

    @SerializedName("type")
    var type: String? = null
        private set

    @SerializedName("password")
    var password: String? = null
        private set

    @SerializedName("endpoint")
    var endPoint: String? = null
        private set

    /**
     * The port stays as text and is joined straight into the server URI by MqttManager.
     */
    @SerializedName("port")
    var port: String? = null
        private set
}

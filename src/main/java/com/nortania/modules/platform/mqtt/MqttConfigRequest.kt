/*
 * Describes the request for MQTT settings: it adds the device id to the base parameters and
 * targets the common mqtt config path on the API domain.
 */
package com.nortania.modules.platform.mqtt

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

import java.util.HashMap

class MqttConfigRequest(private val deviceId: String) : BaseRequest() {
    override fun addParams(params: HashMap<String, Any>) {
        super.addParams(params)
        params["device_id"] = deviceId
    }

    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/common/config/mqtt"
    }
}

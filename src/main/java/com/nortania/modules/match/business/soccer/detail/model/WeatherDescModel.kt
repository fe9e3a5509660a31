/*
 * Holds match weather as strings that Gson reads from numeric JSON keys, with wind speed, pressure
 * and humidity each split into a unit and a value.
 */
package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class WeatherDescModel {
    // 天气
    @SerializedName("21")
    var weather_info: String? = null

    // 温度
    @SerializedName("9")
    var temperature: String? = null

    // 风速描述
    @SerializedName("24")
    var wind_speed_unit: String? = null

    // 风速值
    @SerializedName("23")
    var wind_speed_value: String? = null

    // 气压描述
    @SerializedName("26")
    var air_pressure_unit: String? = null

    // 气压值
    @SerializedName("25")
    var air_pressure_value: String? = null

    // 湿度描述
    @SerializedName("28")
    var humidity_value_unit: String? = null

    // 湿度值
    @SerializedName("27")
    var humidity_value: String? = null
}

/*
 * Serializable Gson image model with a size and a url, plus helpers that give the width-to-height
 * ratio.
 */
package com.nortania.modules.businesscommon.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Keep
open class CommonImageModel : Serializable {
    @SerializedName("width")
    var width: Int? = null

    @SerializedName("height")
    var height: Int? = null

    @SerializedName("url")
    var url: String? = null
        set(value) {
            // Setting url first clears sImg, mImg and bImg, then stores the new value.
            resetTempUrls()
            field = value
        }
    var uri: String? = null

    private var sImg: String? = null
    private var mImg: String? = null
    private var bImg: String? = null
    private fun resetTempUrls() {
        sImg = null
        mImg = null
        bImg = null
    }

    /**
     * Each of the three size getters returns url unchanged.
     */
    val simgUrl: String?
        get() = url

    val mimgUrl: String?
        get() = url

    val bimgUrl: String?
        get() = url

    val wHRatio: Float?
        get() {
            val w: Int = width ?: 0
            val h: Int = height ?: 0
            // Returns null unless height is positive; width 300 and height 200 give 1.5, and a
            // missing height gives null.
            if (h > 0 && w >= 0) {
                return w * 1.0f / h
            }
            return null
        }

    companion object {

        @JvmStatic
        fun getWhRatio(model: CommonImageModel?): Float {
            val w: Int? = model?.width
            val h: Int? = model?.height
            if (w != null && h != null) {
                return w * 1.0f / h
            }
            return 1F
        }
    }
}

/*
 * Gson-mapped app version record that turns the server's 0/1 flags into booleans for callers. Its
 * equality and hash consider only the version, flags, URL and description.
 */
package com.nortania.modules.main.service.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class AppVersionInfo : Serializable {
    @SerializedName("version_name")
    var versionName: String? = null

    @SerializedName("version_code")
    var versionCode: Int? = null

    @SerializedName("is_mandatory")
    private var forceUpdate: Int? = null // 是否强制更新  1是 0否

    /**
     * Returns true only when the server sent 1; a missing field, 0 or any other number gives
     * false.
     */
    fun forceUpdate(): Boolean {
        return forceUpdate != null && forceUpdate == 1
    }

    @SerializedName("show_win")
    private var showWin: Int? = null // 是否显示小窗提示更新 0 否   1是

    /**
     * Same rule as forceUpdate(): only a value of 1 asks for the update tip, and null or any other
     * number means no tip.
     */
    fun needShowTip(): Boolean {
        return null != showWin && showWin == 1
    }

    @SerializedName("description")
    var description: String? = null // 更新的描述

    @SerializedName("url")
    var appUrl: String? = null // 下载地址

    /**
     * The private setter leaves this to be filled by Gson's field reflection during parsing, so
     * other code can only read it.
     */
    @SerializedName("file_sign")
    var fileSign: String? = null // 文件签名
        private set


    @SerializedName("created_at")
    var createdAt: Long? = null

    @SerializedName("updated_at")
    var updatedAt: Long? = null

    /**
     * Compares versionName, versionCode, both flags, appUrl and description. Two records that
     * differ only in fileSign, createdAt or updatedAt are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AppVersionInfo) {
            return false
        }
        val info = other
        if (versionName != info.versionName) {
            return false
        }
        if (versionCode != info.versionCode) {
            return false
        }
        if (forceUpdate != info.forceUpdate) {
            return false
        }
        if (showWin != info.showWin) {
            return false
        }
        if (appUrl != info.appUrl) {
            return false
        }
        return description == info.description
    }

    /**
     * Hashes the same six fields as equals, keeping the two consistent. The flags are added as raw
     * ints, with null counted as 0.
     */
    override fun hashCode(): Int {
        var result = versionName?.hashCode() ?: 0
        result = 31 * result + (versionCode?.hashCode() ?: 0)
        result = 31 * result + (forceUpdate ?: 0)
        result = 31 * result + (showWin ?: 0)
        result = 31 * result + (appUrl?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }
}

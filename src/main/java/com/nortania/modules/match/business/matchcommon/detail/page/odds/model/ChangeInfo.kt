/*
 * Maps a JSON object whose keys are "1" through "4" onto four ChangeInfoData entries, which Gson
 * fills by reflection.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class ChangeInfo(
    @SerializedName("1")
    val ChangeInfoData1 : ChangeInfoData,
    @SerializedName("2")
    val ChangeInfoData2 : ChangeInfoData,
    @SerializedName("3")
    val ChangeInfoData3 : ChangeInfoData,
    @SerializedName("4")
    val ChangeInfoData4 : ChangeInfoData)

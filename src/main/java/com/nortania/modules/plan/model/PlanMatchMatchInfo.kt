/*
 * Match status data decoded by Gson and parcelled as five strings in the order matchId, sportId,
 * status, statusCode, matchEndTime. The status and end time are kept as raw strings with no
 * parsing here.
 */
package com.nortania.modules.plan.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PlanMatchMatchInfo() : Parcelable {


    @SerializedName("match_id")
    var matchId: String? = null


    @SerializedName("sport_id")
    var sportId: String? = null


    @SerializedName("status")
    var status: String? = null


    @SerializedName("status_code")
    var statusCode: String? = null


    @SerializedName("match_end_time")
    var matchEndTime: String? = null


    constructor(parcel: Parcel) : this() {
        matchId = parcel.readString()
        sportId = parcel.readString()
        status = parcel.readString()
        statusCode = parcel.readString()
        matchEndTime = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(matchId)
        parcel.writeString(sportId)
        parcel.writeString(status)
        parcel.writeString(statusCode)
        parcel.writeString(matchEndTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds a Parcelable's creator through a static field named CREATOR; JvmField makes
     * the companion value a static field on this class.
     */
    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PlanMatchMatchInfo> {
        override fun createFromParcel(parcel: Parcel): PlanMatchMatchInfo {
            return PlanMatchMatchInfo(parcel)
        }

        /**
         * newArray lets typed array reads allocate an array of the right size, filled with nulls
         * until the entries are created.
         */
        override fun newArray(size: Int): Array<PlanMatchMatchInfo?> {
            return arrayOfNulls(size)
        }
    }
}

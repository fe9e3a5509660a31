/*
 * Holds a match's home and away team names, filled by Gson through the serialized keys and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * the fields in the same order, and CREATOR rebuilds instances through that constructor.
 */
package com.nortania.modules.plan.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Keeps the class from being removed when the code is minified.
 */
@Keep
class PlanMatchTeamInfo() : Parcelable {

    @SerializedName("home_team_name")
    var homeTeamName: String? = null

    @SerializedName("away_team_name")
    var awayTeamName: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.homeTeamName)
        parcel.writeString(this.awayTeamName)
    }

    /**
     * Reads the two strings back in the order writeToParcel wrote them; swapping either side would
     * exchange the home and away names.
     */
    constructor(parcel: Parcel) : this() {
        this.homeTeamName = parcel.readString()
        this.awayTeamName = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<com.nortania.modules.plan.model.PlanMatchTeamInfo> {
        override fun createFromParcel(parcel: Parcel): com.nortania.modules.plan.model.PlanMatchTeamInfo {
            return PlanMatchTeamInfo(parcel)
        }

        override fun newArray(size: Int): Array<com.nortania.modules.plan.model.PlanMatchTeamInfo?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a tournament name and a reverse value as Gson-mapped strings and makes them Parcelable.
 * writeToParcel writes tournamentName and then reverse, and the Parcel constructor used by CREATOR
 * reads them back in that same order, so the two must change together.
 */
package com.nortania.modules.plan.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PlanMatchTournamentInfo() : Parcelable {

    @SerializedName("tournament_name")
    var tournamentName: String? = null

    /**
     * Kept as the nullable string the JSON gives; no parsing happens here.
     */
    @SerializedName("reverse")
    var reverse: String? = null

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.tournamentName)
        parcel.writeString(this.reverse)
    }

    /**
     * A field that was null when written with writeString reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        this.tournamentName = parcel.readString()
        this.reverse = parcel.readString()
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<com.nortania.modules.plan.model.PlanMatchTournamentInfo> {
        override fun createFromParcel(parcel: Parcel): com.nortania.modules.plan.model.PlanMatchTournamentInfo {
            return PlanMatchTournamentInfo(parcel)
        }

        override fun newArray(size: Int): Array<com.nortania.modules.plan.model.PlanMatchTournamentInfo?> {
            return arrayOfNulls(size)
        }
    }
}

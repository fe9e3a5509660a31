/*
 * Lottery details for a match, held as five nullable strings. Gson decodes them, and in a Parcel
 * they travel in the order issue, round, type_id, single, reverse. The Parcel constructor and
 * writeToParcel must keep that order; swapping two lines would silently put one value into another
 * field.
 */
package com.nortania.modules.plan.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PlanMatchLotteruyInfo() : Parcelable {
    @SerializedName("issue")
    var issue: String? = null

    @SerializedName("round")
    var round: String? = null

    @SerializedName("type_id")
    var type_id: String? = null

    @SerializedName("single")
    var single: String? = null

    @SerializedName("reverse")
    var reverse: String? = null

    /**
     * Reads the strings in the order they were written. writeString accepts null and readString
     * returns it, so unset fields stay null.
     */
    constructor(parcel: Parcel) : this() {
        issue = parcel.readString()
        round = parcel.readString()
        type_id = parcel.readString()
        single = parcel.readString()
        reverse = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(issue)
        parcel.writeString(round)
        parcel.writeString(type_id)
        parcel.writeString(single)
        parcel.writeString(reverse)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PlanMatchLotteruyInfo> {
        override fun createFromParcel(parcel: Parcel): PlanMatchLotteruyInfo {
            return PlanMatchLotteruyInfo(parcel)
        }

        override fun newArray(size: Int): Array<PlanMatchLotteruyInfo?> {
            return arrayOfNulls(size)
        }
    }
}

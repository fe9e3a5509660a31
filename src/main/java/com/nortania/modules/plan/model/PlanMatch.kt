/*
 * Groups the PlanMatchItem entries for one date. The class can be decoded from JSON by Gson and
 * passed between Android components as a Parcelable. The parcel holds the date and then the typed
 * list, and the Parcel constructor reads them back in that same order.
 */
package com.nortania.modules.plan.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PlanMatch() : Parcelable {
    @SerializedName("date")
    var date: String? = null


    @SerializedName("match_list")
    var matchList: List<PlanMatchItem>? = null

    constructor(parcel: Parcel) : this() {
        date = parcel.readString()
        // createTypedArrayList returns null when a null list was written, so a null matchList
        // survives the round trip as null rather than as an empty list.
        matchList = parcel.createTypedArrayList(PlanMatchItem.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeTypedList(matchList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PlanMatch> {
        override fun createFromParcel(parcel: Parcel): PlanMatch {
            return PlanMatch(parcel)
        }

        override fun newArray(size: Int): Array<PlanMatch?> {
            return arrayOfNulls(size)
        }
    }
}

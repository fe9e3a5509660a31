/*
 * One odds entry for a match: identifiers plus a list of PlanMatchOddsDetail values, decoded by
 * Gson and passed in a Parcel. The parcel holds three strings followed by the typed detail list,
 * and the Parcel constructor reads them back in that order.
 */
package com.nortania.modules.plan.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PlanMatchOddItemInfo() : Parcelable {

    constructor(parcel: Parcel) : this() {
        match_id = parcel.readString()
        ovalue = parcel.readString()
        type_id = parcel.readString()
        // Uses the detail class's CREATOR to rebuild each entry; a list written as null is read
        // back as null rather than as an empty list.
        fields = parcel.createTypedArrayList(PlanMatchOddsDetail.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(match_id)
        parcel.writeString(ovalue)
        parcel.writeString(type_id)
        parcel.writeTypedList(fields)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PlanMatchOddItemInfo> {
        override fun createFromParcel(parcel: Parcel): PlanMatchOddItemInfo {
            return PlanMatchOddItemInfo(parcel)
        }

        override fun newArray(size: Int): Array<PlanMatchOddItemInfo?> {
            return arrayOfNulls(size)
        }
    }

    @SerializedName("match_id")
    var match_id: String? = null


    @SerializedName("ovalue")
    var ovalue: String? = null


    @SerializedName("type_id")
    var type_id: String? = null


    @SerializedName("fields")
    var fields: List<PlanMatchOddsDetail>? = null

}

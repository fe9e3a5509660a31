/*
 * Groups a match id with two lists of PlanMatchOddItemInfo, predict and odds, and makes the group
 * Parcelable. The lists are written as typed lists and rebuilt with PlanMatchOddItemInfo.CREATOR.
 * The read order of id, predict and odds must match the write order.
 */
package com.nortania.modules.plan.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
class PlanPredictModel() : Parcelable {

    /**
     * With no SerializedName annotations, Gson maps these properties by their own names, match_id
     * included.
     */
    var match_id: String? = null
    var predict: List<PlanMatchOddItemInfo?>? = null
    var odds: List<PlanMatchOddItemInfo?>? = null
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.match_id)
        parcel.writeTypedList(this.predict)
        parcel.writeTypedList(this.odds)
    }

    constructor(parcel: Parcel) : this() {
        this.match_id = parcel.readString()
        // createTypedArrayList always gives back an ArrayList, and a list that was null when
        // written reads back as null.
        this.predict = parcel.createTypedArrayList(PlanMatchOddItemInfo.CREATOR)
        this.odds = parcel.createTypedArrayList(PlanMatchOddItemInfo.CREATOR)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<com.nortania.modules.plan.model.PlanPredictModel> {
        override fun createFromParcel(parcel: Parcel): com.nortania.modules.plan.model.PlanPredictModel {
            return PlanPredictModel(parcel)
        }

        override fun newArray(size: Int): Array<com.nortania.modules.plan.model.PlanPredictModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * A single odds figure with its type label, decoded by Gson and parcelled as a boxed value
 * followed by a string.
 */
package com.nortania.modules.plan.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PlanMatchOddsDetail() : Parcelable {
    constructor(parcel: Parcel) : this() {
        // writeValue records the value's type, so null round-trips as null and a Float such as
        // 1.85 comes back as a Float; the safe cast turns any other type into null.
        value = parcel.readValue(Float::class.java.classLoader) as? Float
        type = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(value)
        parcel.writeString(type)
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PlanMatchOddsDetail> {
        override fun createFromParcel(parcel: Parcel): PlanMatchOddsDetail {
            return PlanMatchOddsDetail(parcel)
        }

        override fun newArray(size: Int): Array<PlanMatchOddsDetail?> {
            return arrayOfNulls(size)
        }
    }

    @SerializedName("value")
    var value: Float? = null


    @SerializedName("type")
    var type: String? = null

}

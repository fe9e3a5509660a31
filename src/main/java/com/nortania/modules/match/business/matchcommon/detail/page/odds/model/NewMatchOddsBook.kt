/*
 * Carries one book's initial and current left, middle, right and return-rate values plus the
 * ovalue fields, filled by Gson from JSON with jump_url mapped to jumpUrl. It also implements
 * Parcelable so instances can travel in Android Bundles or Intents: writeToParcel writes thirteen
 * strings and the secondary constructor reads them back in the same order, with CREATOR handing
 * that constructor to the framework.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class NewMatchOddsBook(
    var book_id: String,
    var book_name: String,
    var current_left: String,
    var current_middle: String,
    var current_return_rate: String,
    var current_right: String,
    var initial_left: String,
    var initial_middle: String,
    var initial_return_rate: String,
    var initial_right: String,
    var ovalue: String,
    var ovalue0: String,
    @SerializedName("jump_url")
    var jumpUrl: String? = null) : Parcelable {

    /**
     * Declared in the body, so it is left out of equals, hashCode, copy and toString, and it is
     * not written to the parcel; a recreated instance starts as true.
     */
    var isCheck = true
    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
     * every value into the wrong property.
     */
    constructor(parcel: Parcel) : this(
        book_id = parcel.readString().toString(),
        book_name = parcel.readString().toString(),
        current_left = parcel.readString().toString(),
        current_middle = parcel.readString().toString(),
        current_return_rate = parcel.readString().toString(),
        current_right = parcel.readString().toString(),
        initial_left = parcel.readString().toString(),
        initial_middle = parcel.readString().toString(),
        initial_return_rate = parcel.readString().toString(),
        initial_right = parcel.readString().toString(),
        ovalue = parcel.readString().toString(),
        ovalue0 = parcel.readString().toString(),
        jumpUrl = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(book_id)
        parcel.writeString(book_name)
        parcel.writeString(current_left)
        parcel.writeString(current_middle)
        parcel.writeString(current_return_rate)
        parcel.writeString(current_right)
        parcel.writeString(initial_left)
        parcel.writeString(initial_middle)
        parcel.writeString(initial_return_rate)
        parcel.writeString(initial_right)
        parcel.writeString(ovalue)
        parcel.writeString(ovalue0)
        parcel.writeString(jumpUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewMatchOddsBook> {
        override fun createFromParcel(parcel: Parcel): NewMatchOddsBook {
            return NewMatchOddsBook(parcel)
        }

        override fun newArray(size: Int): Array<NewMatchOddsBook?> {
            return arrayOfNulls(size)
        }
    }
}

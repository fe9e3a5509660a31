/*
 * Describes one score or red-card change for a match: the simplified match model, both sides'
 * scores before and after, and optional red-card change flags. It is Parcelable, writing and
 * reading its fields in one fixed order, and it derives per-side score-changed flags from the
 * before and after values.
 */
package com.nortania.modules.match.business.soccer.manager

import android.os.Parcel
import android.os.Parcelable

/**
 * hostRedChange and guestRedChange default to null, meaning no red-card information;
 * SoccerLiveManager sets them only for tasks where neither score changed.
 */
class SoccerGoalPushTask(
    val newModel: SimpleMatchSoccerModel?, // 比赛模型
    val oldHostScore: Int,                               // 变化前主队比分
    val newHostScore: Int,                               // 变化后主队比分
    val oldGuestScore: Int,                              // 变化前客队比分
    val newGuestScore: Int,                              // 变化后客队比分
    val hostRedChange: Boolean? = null,                                 // 主队红牌变化
    val guestRedChange: Boolean? = null                                 // 客队红牌变化
) : Parcelable {

    /**
     * readValue with as? Boolean restores null flags as null, matching writeValue, and the model
     * may also come back null.
     */
    constructor(parcel: Parcel) : this(
        newModel = parcel.readParcelable(SimpleMatchSoccerModel::class.java.classLoader),
        oldHostScore = parcel.readInt(),
        newHostScore = parcel.readInt(),
        oldGuestScore = parcel.readInt(),
        newGuestScore = parcel.readInt(),
        hostRedChange = parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        guestRedChange = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(newModel, flags)
        parcel.writeInt(oldHostScore)
        parcel.writeInt(newHostScore)
        parcel.writeInt(oldGuestScore)
        parcel.writeInt(newGuestScore)
        parcel.writeValue(hostRedChange)
        parcel.writeValue(guestRedChange)
    }

    override fun describeContents(): Int = 0

    /**
     * True when the guest score moved, for example from 1 to 2; the direction is not checked.
     */
    val isGuestScoreChanged: Boolean
        get() = oldGuestScore != newGuestScore

    val isHostScoreChanged: Boolean
        get() = oldHostScore != newHostScore

    /**
     * Omits both red-card flags.
     */
    override fun toString(): String {
        return "SoccerGoalPushTask(newModel=$newModel, oldHostScore=$oldHostScore, newHostScore=$newHostScore, oldGuestScore=$oldGuestScore, newGuestScore=$newGuestScore)"
    }

    companion object CREATOR : Parcelable.Creator<SoccerGoalPushTask> {
        override fun createFromParcel(parcel: Parcel): SoccerGoalPushTask {
            return SoccerGoalPushTask(parcel)
        }

        override fun newArray(size: Int): Array<SoccerGoalPushTask?> {
            return arrayOfNulls(size)
        }
    }
}

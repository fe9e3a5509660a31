/*
 * Carries a match's id, team names, scores, tournament name and time tick as nullable strings, and
 * writes and reads them through a Parcel in one fixed order.
 */
package com.nortania.modules.match.business.soccer.manager

import android.os.Parcel
import android.os.Parcelable

class SimpleMatchSoccerModel() : Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        matchId = parcel.readString()
        homeTeamName = parcel.readString()
        awayTeamName = parcel.readString()
        homeScore = parcel.readString()
        awayScore = parcel.readString()
        tournamentName = parcel.readString()
        timeTick = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(matchId)
        parcel.writeString(homeTeamName)
        parcel.writeString(awayTeamName)
        parcel.writeString(homeScore)
        parcel.writeString(awayScore)
        parcel.writeString(tournamentName)
        parcel.writeString(timeTick)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Property initializers run in the primary constructor before the parcel constructor's body,
     * so these nulls do not overwrite the values read there.
     */
    var matchId: String? = null // 比赛ID
    var homeTeamName: String? = null // 主队名称
    var awayTeamName: String? = null // 客队名称
    var homeScore: String? = null // 主队比分
    var awayScore: String? = null // 客队比分
    var tournamentName: String? = null
    var timeTick: String? = null

    companion object CREATOR : Parcelable.Creator<SimpleMatchSoccerModel> {
        override fun createFromParcel(parcel: Parcel): SimpleMatchSoccerModel {
            return SimpleMatchSoccerModel(parcel)
        }

        override fun newArray(size: Int): Array<SimpleMatchSoccerModel?> {
            return arrayOfNulls(size)
        }
    }
}

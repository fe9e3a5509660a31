/*
 * Describes one match in a plan by combining match, tournament, team, lottery and odds data
 * decoded by Gson. As a Parcelable it writes four nested Parcelables followed by the odds list,
 * and the Parcel constructor must read them back in exactly that order. predictInfo and resultInfo
 * are not part of the parcel, so a copy rebuilt from one has both fields null.
 */
package com.nortania.modules.plan.model

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
class PlanMatchItem() : Parcelable {

    constructor(parcel: Parcel) : this() {
        // Each nested object is read with its own class's loader; a null written by
        // writeParcelable comes back as null.
        matchInfo = parcel.readParcelable(PlanMatchMatchInfo::class.java.classLoader)
        tournamentInfo = parcel.readParcelable(PlanMatchTournamentInfo::class.java.classLoader)
        teamInfo = parcel.readParcelable(PlanMatchTeamInfo::class.java.classLoader)
        lotteryInfo = parcel.readParcelable(PlanMatchLotteruyInfo::class.java.classLoader)
        oddsInfo = parcel.createTypedArrayList(PlanMatchOddItemInfo.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order of these writes fixes the parcel layout, so any new field must be written and
        // read at the same position.
        parcel.writeParcelable(matchInfo, flags)
        parcel.writeParcelable(tournamentInfo, flags)
        parcel.writeParcelable(teamInfo, flags)
        parcel.writeParcelable(lotteryInfo, flags)
        parcel.writeTypedList(oddsInfo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<PlanMatchItem> {
        override fun createFromParcel(parcel: Parcel): PlanMatchItem {
            return PlanMatchItem(parcel)
        }

        override fun newArray(size: Int): Array<PlanMatchItem?> {
            return arrayOfNulls(size)
        }
    }

    @SerializedName("match_info")
    var matchInfo: PlanMatchMatchInfo? = null


    @SerializedName("tournament_info")
    var tournamentInfo: PlanMatchTournamentInfo? = null


    @SerializedName("team_info")
    var teamInfo: PlanMatchTeamInfo? = null


    @SerializedName("lottery_info")
    var lotteryInfo: PlanMatchLotteruyInfo? = null


    @SerializedName("odds_info")
    var oddsInfo: MutableList<PlanMatchOddItemInfo>? = null


    @SerializedName("predict_info")
    val predictInfo: List<PlanMatchOddItemInfo>? = null


    @SerializedName("result_info")
    val resultInfo: List<PlanMatchResultInfo>? = null

}

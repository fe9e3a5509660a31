/*
 * Callback contract for delivering full and user-filtered match lists, a TreeSet of tournaments
 * and a refresh flag to an implementing screen.
 */
package com.nortania.modules.match.business.maintab

import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.modules.match.business.soccer.model.MatchTournamentInfo
import java.util.TreeSet

interface MatchListCallback {
    fun showMatchList(matchList : List<MatchModel>?)
    fun showFilteredMatchList(userChooseList: List<MatchModel>?)
    fun showTournaments(result: TreeSet<MatchTournamentInfo>?)
    fun setRefreshing(refresh: Boolean)
}

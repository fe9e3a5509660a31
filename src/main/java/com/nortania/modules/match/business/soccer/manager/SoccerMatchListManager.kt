/*
 * Turns lists of MatchModel into list rows: a SoccerMatchPresenter when the id is "1", otherwise a
 * BasketMatchPresenter, and in loadMatches a CollectNotePresenter after each match. loadMatches
 * marks every match followed, while appendPeriodMatches adds a period page before or after the
 * rows and takes follow status from an older list. Both group matches by tournament and reset
 * visibleTournaments to every known tournament; setVisibleTournaments can then narrow it before
 * getFilteredItems picks rows. items, the tournament sets and firstLiveIndex persist across calls
 * on one instance.
 */
package com.nortania.modules.match.business.soccer.manager

import com.nortania.modules.businesscommon.input.NoteInputDialogModel
import com.nortania.modules.match.business.basket.model.BasketShowState
import com.nortania.modules.match.business.soccer.list.vh.BasketMatchPresenter
import com.nortania.modules.match.business.soccer.list.vh.CollectNotePresenter
import com.nortania.modules.match.business.soccer.list.vh.MatchPresenter
import com.nortania.modules.match.business.soccer.list.vh.SoccerMatchPresenter
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.modules.match.business.soccer.model.MatchTournamentInfo
import com.nortania.modules.match.business.soccer.model.SoccerShowState
import com.nortania.modules.match.sp.NoteSpManager

import java.util.ArrayList
import java.util.TreeSet

class SoccerMatchListManager(private val issue: MatchIssue?) {

    /**
     * Every row built so far, in display order, with presenters of mixed types. Only a
     * "load_type_pre_period" page is inserted at the front.
     */
    private val items = mutableListOf<Any>()
    /**
     * Ordered by MatchTournamentInfo's own comparison, so entries that compare equal are kept
     * once; cleared only on a "load_match_current_period" load.
     */
    val tournaments = TreeSet<MatchTournamentInfo>()
    /**
     * Tournament id to the first detail object seen for it, so later matches of that tournament
     * gather on that same object.
     */
    private val tournamentById = hashMapOf<String, MatchTournamentInfo>()
    private val followedMatchIds = TreeSet<String>()

    var visibleTournaments = TreeSet<MatchTournamentInfo>()
        private set
    /**
     * Position in the passed model list, not in items, of the first match that is playing or not
     * started, or -1. None of these methods sets it back to -1, so once set it keeps its value
     * across loads.
     */
    var firstLiveIndex = -1
        private set

    /**
     * Note row prefilled with any note that NoteSpManager has cached under the match's sport id
     * and match id; needReverse is true only when reverse is exactly "1".
     */
    private fun buildNoteInput(model: MatchModel): CollectNotePresenter {
        val matchId = model.match_info?.match_id
        val notePresenter = CollectNotePresenter(NoteInputDialogModel().apply {
            noteText = NoteSpManager.instance.getCache(model.match_info?.sport_id, matchId)
            this.matchId = matchId
            sport_id = model.match_info?.sport_id
            startName = model.team_info?.home_team_name
            endName = model.team_info?.away_team_name
            matchTime = model.match_info?.match_time
            needReverse = model.tournament_info?.reverse == "1"
        })
        return notePresenter
    }

    private fun addToTournament(model: MatchModel) {
        val detail = model.tournament_info
        // A match without a tournament id is not grouped, and getFilteredItems never shows it.
        if (detail?.tournament_id == null) return
        val tournamentId = detail.tournament_id!!
        if (!tournamentById.containsKey(tournamentId)) {
            tournamentById[tournamentId] = detail
            tournaments.add(detail)
        }
        val tournamentDetail = tournamentById[tournamentId]
        // A null or empty list is replaced by a new ArrayList; the match is then appended and
        // stored back on the shared detail.
        val matches = tournamentDetail?.matches.let {
            if (it.isNullOrEmpty()) {
                ArrayList()
            } else {
                it
            }
        }
        matches.add(model)
        tournamentDetail?.matches = matches
    }

    /**
     * Starts from an empty set, so with a null list every match counts as not followed, and models
     * with no match id are skipped.
     */
    private fun collectFollowedIds(list: List<MatchModel>?) {
        followedMatchIds.clear()
        list?.forEach { followedModel ->
            val matchId = followedModel.match_info?.match_id
            if (matchId != null) {
                followedMatchIds.add(matchId)
            }
        }
    }

    /**
     * Returns index when that match is playing or not started, else -1. Type "1" checks the soccer
     * state and any other type the basket state; a missing match_info gives -1.
     */
    private fun findFirstLiveIndex(type: String?, index: Int, list: List<MatchModel>): Int {
        return when (type == "1") {
            true -> when (list[index].match_info?.checkSoccerState()) {
                SoccerShowState.SHOW_STATE_PLAYING -> index
                SoccerShowState.SHOW_STATE_NO_START -> index
                else -> -1
            }
            else -> when (list[index].match_info?.checkBasketState()) {
                BasketShowState.SHOW_STATE_PLAYING -> index
                BasketShowState.SHOW_STATE_NO_START -> index
                else -> -1
            }
        }
    }

    /**
     * Keeps only MatchPresenter rows whose tournament is visible and adds a fresh note row after
     * each one when isCheck is set. For example, with visible {A} and items [A1, note, B1], the
     * result is [A1], or [A1, note for A1] when isCheck is true.
     */
    fun getFilteredItems(isCheck: Boolean): List<Any> {
        val visibleIds = visibleTournaments.mapNotNull { it.tournament_id }
        val disPlayList = mutableListOf<Any>()
        items.forEach { item ->
            if (item is MatchPresenter && visibleIds.contains(item.itemData?.tournament_info?.tournament_id)) {
                disPlayList.add(item)
                if (isCheck) {
                    disPlayList.add(buildNoteInput(item.itemData))
                }
            }
        }
        return disPlayList
    }

    fun loadMatches(id: String?, list: List<MatchModel>?): List<Any> {
        list ?: return emptyList()
        visibleTournaments.clear()
        val matchPresenters: MutableList<Any> = mutableListOf()
        // Each model is marked followed and yields two rows, a match row and a note row.
        list.forEachIndexed { index, model ->
            model.followStatue = 1
            matchPresenters.add(
                when (id == "1") {
                    true -> SoccerMatchPresenter(model, issue)
                    else -> BasketMatchPresenter(model, issue)
                }
            )
            matchPresenters.add(buildNoteInput(model))
            addToTournament(model)
            if (firstLiveIndex == -1) {
                firstLiveIndex = findFirstLiveIndex(id, index, list)
            }
        }
        items.addAll(matchPresenters)
        visibleTournaments.addAll(tournaments)
        return matchPresenters
    }

    fun appendPeriodMatches(
        due: String?,
        id: String?,
        newList: List<MatchModel>?,
        oldList: List<MatchModel>?
    ): List<Any> {
        newList ?: return emptyList()
        // A match whose id is absent from oldList gets followStatue 0.
        collectFollowedIds(oldList)
        visibleTournaments.clear()
        // A current-period load restarts grouping, so only that page's tournaments become visible,
        // and only that kind of load looks up firstLiveIndex.
        if (due == "load_match_current_period") {
            tournaments.clear()
            tournamentById.clear()
        }
        val matchPresenters: MutableList<Any> = mutableListOf()
        newList.forEachIndexed { index, model ->
            model.followStatue = when (followedMatchIds.contains(model.match_info?.match_id)) {
                true -> 1
                else -> 0
            }
            matchPresenters.add(
                when (id == "1") {
                    true -> SoccerMatchPresenter(model, issue)
                    else -> BasketMatchPresenter(model, issue)
                }
            )
            addToTournament(model)
            if (due == "load_match_current_period" && firstLiveIndex == -1) {
                firstLiveIndex = findFirstLiveIndex(id, index, newList)
            }
        }
        visibleTournaments.addAll(tournaments)
        // Pre-period pages go in front of the existing rows; any other value of due appends.
        when (due) {
            "load_type_back_period" -> items.addAll(matchPresenters)
            "load_type_pre_period" -> items.addAll(0, matchPresenters)
            else -> items.addAll(matchPresenters)
        }
        return matchPresenters
    }

    /**
     * Copies the given set rather than keeping a reference to it.
     */
    fun setVisibleTournaments(set: TreeSet<MatchTournamentInfo>) {
        visibleTournaments.clear()
        visibleTournaments.addAll(set)
    }
}

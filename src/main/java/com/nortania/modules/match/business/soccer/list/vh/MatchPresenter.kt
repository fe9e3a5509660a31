/*
 * Base presenter for the soccer and basketball match rows. It converts the match start time from
 * seconds to milliseconds and lets callers set the follow status and redraw the row.
 */
package com.nortania.modules.match.business.soccer.list.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchModel
import java.util.Calendar

/**
 * 赛事列表item PresentViewHolder中P类
 */
open class MatchPresenter(model: MatchModel, issue:MatchIssue?) : BaseSelfRefreshPresenter<MatchModel>(model) {

    /**
     * Returns the current time when match_time is null; otherwise returns seconds times 1000, so
     * 60 gives 60000.
     */
    val matchTimeMillis: Long get() {
        val matchTime = itemData.match_info?.match_time
        val calendar = Calendar.getInstance()
        matchTime?.let {
            calendar.timeInMillis = matchTime * 1000
        }
        return calendar.timeInMillis
    }

    /**
     * Writes the status onto the shared model and redraws only this row.
     */
    fun setFollowStatus(status: Int) {
        itemData?.followStatue = status
        refreshSelf()
    }
}

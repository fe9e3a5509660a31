/*
 * Binds one score row by copying itemData's name and score into two text views; a null presenter
 * or itemData leaves the row untouched.
 */
package com.nortania.modules.mine.business.person.vh

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.vh_level_score_day.view.*

class LevelScoreDayVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<LevelScoreDayPresenter>(context, parent, R.layout.vh_level_score_day) {

    override fun onBind(data: LevelScoreDayPresenter?, position: Int) {

        if (data == null) {
            return
        }

        val itemData = data.itemData
        if (itemData == null) {
            return
        }

        containerView.levelDayTitle.text = itemData.name
        // score is assigned as text as it is, with no formatting.
        containerView.levelDayScore.text = itemData.score

    }
}

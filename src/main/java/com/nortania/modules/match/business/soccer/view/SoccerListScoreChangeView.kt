/*
 * Score-change view for list rows that keeps all SoccerScoreChangeView behaviour and only supplies
 * the list layout through layoutId.
 */
package com.nortania.modules.match.business.soccer.view

import android.content.Context
import android.util.AttributeSet

import com.nortania.sk.R

class SoccerListScoreChangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SoccerScoreChangeView(context, attrs, defStyleAttr) {

    override val layoutId get() = R.layout.match_score_change_list_view
}

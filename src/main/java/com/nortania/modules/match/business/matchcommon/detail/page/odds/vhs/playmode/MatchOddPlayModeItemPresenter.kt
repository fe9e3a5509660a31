/*
 * Carries the preformatted texts for one play-mode odds row: a label, then over, total and under
 * values for two rows, two change times, and the MatchOddsInfo whose detailUrl the row opens. The
 * ...Odds fields fill the first row and the ...Line fields the second. When isSwapped is set,
 * MatchOddPlayModeItemVh shows the under values in column 2 and the over values in column 4.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.playmode

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.model.MatchOddsInfo

@RenderedViewHolder(MatchOddPlayModeItemVh::class)
class MatchOddPlayModeItemPresenter : BasePresenter<MatchOddsInfo>(null) {
    var rowLabel: CharSequence? = null
        private set
    var isSwapped: Boolean = false
        private set
    var totalOdds: CharSequence? = null
        private set
    var overOdds: CharSequence? = null
        private set
    var underOdds: CharSequence? = null
        private set
    var changeTime: CharSequence? = null
        private set
    var totalLine: CharSequence? = null
        private set
    var overLine: CharSequence? = null
        private set
    var underLine: CharSequence? = null
        private set
    var changeTimeSecond: CharSequence? = null
        private set
    var oddsInfo: MatchOddsInfo? = null
        private set
}

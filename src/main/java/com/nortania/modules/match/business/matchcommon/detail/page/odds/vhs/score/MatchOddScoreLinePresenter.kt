/*
 * Holds the preformatted texts for one score-line odds row drawn by MatchOddScoreLineVh: a row
 * label, over, total and under values for two rows, and two change times. The view holder reads
 * the row's detail URL from the presenter's itemData, not from a field here.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.score

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.matchcommon.detail.model.MatchOddsInfo

@RenderedViewHolder(MatchOddScoreLineVh::class)
class MatchOddScoreLinePresenter protected constructor() : BasePresenter<MatchOddsInfo>(null) {
    var rowLabel: CharSequence? = null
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
}

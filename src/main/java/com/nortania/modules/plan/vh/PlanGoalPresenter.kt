/*
 * Holds a PlanMatchItem for PlanGoalItemVh together with optional result rows and an optional odds
 * callback, which receives an odds list, a default odd, the odds detail and this presenter itself.
 */
package com.nortania.modules.plan.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.plan.model.PlanMatchItem
import com.nortania.modules.plan.model.PlanMatchOddItemInfo
import com.nortania.modules.plan.model.PlanMatchOddsDetail
import com.nortania.modules.plan.model.PlanMatchResultInfo
import com.nortania.modules.plan.model.PlanPredictModel

@RenderedViewHolder(PlanGoalItemVh::class)
class PlanGoalPresenter(
    item: PlanMatchItem,
    val resultList: List<PlanMatchResultInfo>? = null,
    val oddsCallback: ((
        list: MutableList<PlanMatchOddItemInfo>?,
        defaultItem: PlanMatchOddItemInfo,
        detail: PlanMatchOddsDetail,
        vh: PlanGoalPresenter,
    ) -> Unit)? = null,
) : BaseSelfRefreshPresenter<PlanMatchItem>(item) {
    /**
     * Assigning a model stores it first and then calls refreshSelf, so anything refreshSelf
     * triggers reads the new value; null is accepted.
     */
    var predictModel: PlanPredictModel? = null
        set(value) {
            field = value
            refreshSelf()
        }
}

/*
 * Has the same shape as the goal presenter but is bound to PlanHalfItemVh: it holds a
 * PlanMatchItem, optional result rows and an optional odds callback that gets this presenter as
 * its last argument.
 */
package com.nortania.modules.plan.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.plan.model.PlanMatchItem
import com.nortania.modules.plan.model.PlanMatchOddItemInfo
import com.nortania.modules.plan.model.PlanMatchOddsDetail
import com.nortania.modules.plan.model.PlanMatchResultInfo
import com.nortania.modules.plan.model.PlanPredictModel

@RenderedViewHolder(PlanHalfItemVh::class)
class PlanHalfPresenter(
    item: PlanMatchItem,
    val resultList: List<PlanMatchResultInfo>? = null,
    val oddsCallback: ((
        list: MutableList<PlanMatchOddItemInfo>?,
        defaultItem: PlanMatchOddItemInfo,
        detail: PlanMatchOddsDetail,
        vh: PlanHalfPresenter,
    ) -> Unit)? = null,
) : BaseSelfRefreshPresenter<PlanMatchItem>(item) {
    /**
     * Each assignment, including null or the same model again, stores the value and then calls
     * refreshSelf.
     */
    var predictModel: PlanPredictModel? = null
        set(value) {
            field = value
            refreshSelf()
        }
}

/*
 * Holds a PlanMatchItem for PlanGuanItemVh with optional result rows, a nullable enabled flag that
 * defaults to false, and an optional odds callback that is handed an odds list, a default odd, the
 * odds detail and this presenter.
 */
package com.nortania.modules.plan.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.plan.model.PlanMatchItem
import com.nortania.modules.plan.model.PlanMatchOddItemInfo
import com.nortania.modules.plan.model.PlanMatchOddsDetail
import com.nortania.modules.plan.model.PlanMatchResultInfo
import com.nortania.modules.plan.model.PlanPredictModel

@RenderedViewHolder(PlanGuanItemVh::class)
class PlanGuanPresenter(
    item: PlanMatchItem,
    val resultList: List<PlanMatchResultInfo>? = null,
    val enabled: Boolean? = false,
    val oddsCallback: ((
        list: MutableList<PlanMatchOddItemInfo>?,
        defaultItem: PlanMatchOddItemInfo,
        detail: PlanMatchOddsDetail,
        vh: PlanGuanPresenter,
    ) -> Unit)? = null,
) : BaseSelfRefreshPresenter<PlanMatchItem>(item) {

    /**
     * Setting the model stores it before refreshSelf runs, so the refresh sees the new value, null
     * included.
     */
    var predictModel: PlanPredictModel? = null
        set(value) {
            field = value
            refreshSelf()
        }
}

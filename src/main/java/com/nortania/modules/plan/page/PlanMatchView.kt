/*
 * Declares the view callback that gets plan match rows together with their raw match data.
 */
package com.nortania.modules.plan.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.plan.model.PlanMatch

interface PlanMatchView : BaseMvpContract.IMvpView {
    fun showPlanMatches(items:List<Any>,rawData:List<PlanMatch>?)
}

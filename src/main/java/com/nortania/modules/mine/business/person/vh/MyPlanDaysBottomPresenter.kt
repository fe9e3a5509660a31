/*
 * List item with no model that passes null to the base; the annotation binds it to
 * MyPlanDaysBottomVh.
 */
package com.nortania.modules.mine.business.person.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MyPlanDaysBottomVh::class)
class MyPlanDaysBottomPresenter : BaseSelfRefreshPresenter<Any>(null)

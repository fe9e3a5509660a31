/*
 * Carries a nullable title string to PlanDateTitleVh, named by the annotation, as itemData.
 */
package com.nortania.modules.plan.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(PlanDateTitleVh::class)
class PlanDateTitlePresenter(title:String?) : BaseSelfRefreshPresenter<String>(title)

/*
 * Holds the current limit, an optional list of strings and a selection callback, which
 * MyPlanDaysTopVh reads and invokes.
 */
package com.nortania.modules.mine.business.person.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MyPlanDaysTopVh::class)
class MyPlanDaysTopPresenter(val limit: String?, model: List<String>?, val onSelect: (String) -> Unit) :
    BaseSelfRefreshPresenter<List<String>>(model)

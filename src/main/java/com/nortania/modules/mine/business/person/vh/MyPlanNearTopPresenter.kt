/*
 * Carries recText and an optional title for MyPlanNearTopVh, with null passed as the base model.
 */
package com.nortania.modules.mine.business.person.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MyPlanNearTopVh::class)
class MyPlanNearTopPresenter(val recText: String?, val title: String?) :
    BaseSelfRefreshPresenter<Any>(null)

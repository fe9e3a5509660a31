/*
 * Wraps one PersonNearPlanResp as a list item; MyPlanNearBottomVh reads its hit status, return
 * rates, publish time and read count.
 */
package com.nortania.modules.mine.business.person.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.person.model.PersonNearPlanResp

@RenderedViewHolder(MyPlanNearBottomVh::class)
class MyPlanNearBottomPresenter(model: PersonNearPlanResp) : BaseSelfRefreshPresenter<PersonNearPlanResp>(model)

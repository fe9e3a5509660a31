/*
 * Wraps a MyPlanBetweenItem for MyPlanDetailItemVh, named by the annotation, which reads the item
 * back through itemData.
 */
package com.nortania.modules.plan.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.plan.model.MyPlanBetweenItem

@RenderedViewHolder(MyPlanDetailItemVh::class)
class MyPlanDetailPresenter(item: MyPlanBetweenItem) : BaseSelfRefreshPresenter<MyPlanBetweenItem>(item)

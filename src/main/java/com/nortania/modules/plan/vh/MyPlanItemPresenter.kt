/*
 * Wraps a MyPlanItem for MyPlanItemVh; pushDay is stored unchanged and the holder passes it on
 * when launching the detail page.
 */
package com.nortania.modules.plan.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.plan.model.MyPlanItem

@RenderedViewHolder(MyPlanItemVh::class)
class MyPlanItemPresenter(item: MyPlanItem, val pushDay:Int?) : BaseSelfRefreshPresenter<MyPlanItem>(item)

/*
 * Order row presenter for MyExeOrderItemVh that passes the order to the base class and keeps a
 * no-argument click callback.
 */
package com.nortania.modules.train.exercise.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.exercise.model.MyOrderPageModel

@RenderedViewHolder(MyExeOrderItemVh::class)
class MyExeOrderPresenter(val order: MyOrderPageModel?, val onClick: () -> Unit) :
    BaseSelfRefreshPresenter<MyOrderPageModel>(order)

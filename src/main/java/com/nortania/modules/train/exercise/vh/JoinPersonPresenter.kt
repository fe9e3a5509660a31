/*
 * Row presenter for JoinPersonItemVh that holds a name and its position; the base class gets no
 * model.
 */
package com.nortania.modules.train.exercise.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(JoinPersonItemVh::class)
class JoinPersonPresenter(name: String, val position: Int) : BaseSelfRefreshPresenter<Any>(null) {
    val name: String = name
}

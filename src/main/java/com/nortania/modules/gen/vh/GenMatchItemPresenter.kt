/*
 * Wraps a GenHomeModel for a GenMatchItemVh row together with its category string.
 */
package com.nortania.modules.gen.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.gen.model.GenHomeModel

@RenderedViewHolder(GenMatchItemVh::class)
class GenMatchItemPresenter(val model: GenHomeModel?, val category: String?) :
  BaseSelfRefreshPresenter<GenHomeModel>(model) {
  /**
   * This is fixed at construction and is true only for that exact string, so a null category gives
   * false.
   */
  val isBasketball: Boolean = category == "jc_basketball"

}

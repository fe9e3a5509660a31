/*
 * Holds a ComplexInfo for a GenHotTabVh row, the selected tag string, and a callback that takes
 * the chosen ComplexInfo.
 */
package com.nortania.modules.gen.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.gen.model.ComplexInfo

@RenderedViewHolder(GenHotTabVh::class)
class GenHotTabPresenter(
  info: ComplexInfo,
  selectedTag: String?,
  val onSelect: (ComplexInfo) -> Unit
) : BaseSelfRefreshPresenter<ComplexInfo>(info) {

  var selectedTag: String? = selectedTag
    set(value) {
      field = value
      // The row redraws after every assignment, including null or an unchanged tag.
      refreshSelf()
    }
}

/*
 * Holds a TagInfo for a GenDetailTabVh row, the selected index, and a callback that receives an
 * Int.
 */
package com.nortania.modules.gen.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.gen.model.TagInfo

@RenderedViewHolder(GenDetailTabVh::class)
class GenDetailTabPresenter(info: TagInfo, selectedIndex: Int?, val onSelect: (Int) -> Unit) :
  BaseSelfRefreshPresenter<TagInfo>(info) {

  var selectedIndex: Int? = selectedIndex
    set(value) {
      field = value
      // The row redraws after every assignment, even when the value has not changed.
      refreshSelf()
    }
}

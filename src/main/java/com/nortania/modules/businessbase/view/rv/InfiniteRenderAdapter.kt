package com.nortania.modules.businessbase.view.rv

import com.nortania.core.view.rv.render.CommonRenderAdapter

class InfiniteRenderAdapter : CommonRenderAdapter() {

  private fun getRealItemCount(): Int {
    return this.mDataList.size
  }

  override fun getItem(position: Int): Any? {
    val realCount = getRealItemCount()
    // Positions wrap over the real items, e.g. with 3 items position 7 maps to item 1.
    val realPos = if (position >= realCount) position % realCount else position
    return super.getItem(realPos)
  }

  override fun getItemCount(): Int {
    val realItemCount = getRealItemCount()
    // Two or more items repeat almost endlessly; a single item is shown once, not repeated, and
    // no items show nothing.
    return if (realItemCount > 1) {
      Integer.MAX_VALUE
    } else {
      realItemCount
    }
  }
}

/*
 * Smooth scroller that aligns the target item's start edge with the list's start on both axes,
 * instead of stopping once the item is visible.
 */
package com.nortania.core.view.rv

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * 拓展 [LinearSmoothScroller] 使滚动到目标 Item 能够位于父 View 顶部
 */
class LinearTopSmoothScroller(context: Context) : LinearSmoothScroller(context) {

  override fun getHorizontalSnapPreference(): Int {
    return SNAP_TO_START
  }

  override fun getVerticalSnapPreference(): Int {
    return SNAP_TO_START
  }

}

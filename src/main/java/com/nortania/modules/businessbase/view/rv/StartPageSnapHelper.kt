package com.nortania.modules.businessbase.view.rv

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Pager snap helper that settles the chosen item with its start edge at the list's padded start
 * rather than at the centre. The inherited logic picks the target view. This class only computes
 * how far to scroll, one value per axis.
 */
class StartPageSnapHelper : PagerSnapHelper() {

  private var verticalHelper: OrientationHelper? = null
  private var horizontalHelper: OrientationHelper? = null

  override fun attachToRecyclerView(recyclerView: RecyclerView?) {
    super.attachToRecyclerView(recyclerView)
  }

  /**
   * Returns {dx, dy}. An axis the layout manager cannot scroll gets 0, so a vertical list never
   * drifts sideways.
   */
  override fun calculateDistanceToFinalSnap(
    layoutManager: RecyclerView.LayoutManager,
    targetView: View
  ): IntArray? {
    val result = IntArray(2)

    if (layoutManager.canScrollHorizontally()) {
      result[0] = distanceToCenter(layoutManager, targetView, getHorizontalHelper(layoutManager))
    } else {
      result[0] = 0
    }

    if (layoutManager.canScrollVertically()) {
      result[1] = distanceToCenter(layoutManager, targetView, getVerticalHelper(layoutManager))
    } else {
      result[1] = 0
    }
    return result
  }


  private fun distanceToCenter(
    layoutManager: RecyclerView.LayoutManager,
    targetView: View,
    helper: OrientationHelper
  ): Int {
    // Compares start edges: a decorated start of 40 with 16 px start padding gives 24, scrolling
    // the item back by 24 px, and an item already partly past the start gives a negative value.
    val childCenter =
      helper.getDecoratedStart(targetView)
    val containerCenter = helper.startAfterPadding

    return childCenter - containerCenter
  }

  private fun getHorizontalHelper(
    layoutManager: RecyclerView.LayoutManager
  ): OrientationHelper {
    // The helper is cached, but rebuilt when a different layout manager is passed in, because it
    // reads positions through the manager it was created for.
    if (horizontalHelper == null) {
      horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
    } else if (horizontalHelper!!.layoutManager !== layoutManager) {
      horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
    }
    return horizontalHelper!!
  }

  private fun getVerticalHelper(
    layoutManager: RecyclerView.LayoutManager
  ): OrientationHelper {
    if (verticalHelper == null) {
      verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
    } else if (verticalHelper!!.layoutManager !== layoutManager) {
      verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
    }
    return verticalHelper!!
  }

}

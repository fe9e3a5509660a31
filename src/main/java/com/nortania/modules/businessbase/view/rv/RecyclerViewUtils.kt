/*
 * Triggers a full adapter refresh. While the list is computing a layout, it posts the call to run
 * afterwards, because RecyclerView rejects notifications at that point. Without an adapter,
 * nothing happens.
 */
package com.nortania.modules.businessbase.view.rv

import androidx.recyclerview.widget.RecyclerView

fun notifyDataSetChangedSafely(it: RecyclerView) {
  val adapter = it.adapter ?: return
  if (it.isComputingLayout) {
    it.post { adapter.notifyDataSetChanged() }
  } else {
    adapter.notifyDataSetChanged()
  }
}

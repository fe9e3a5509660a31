/*
 * Holder whose item view is a bare View filling the width. Each bind resizes it to the data's
 * height, so the row is plain blank space.
 */
package com.nortania.modules.businessbase.view.rv

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.view.rv.base.BaseVh

class CommonBottomPaddingVh(
  val context: Context,
  parent: ViewGroup
) : BaseVh<BottomPaddingData>(View(context).apply {
  layoutParams = RecyclerView.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
  )
}) {

  override fun onBind(data: BottomPaddingData?, position: Int) {
    itemView.layoutParams?.let {
      // Null data gives a zero-height row.
      it.height = data?.height ?: 0
      // Assigning the params back requests a new layout so the changed height takes effect.
      itemView.layoutParams = it
    }
  }
}

/*
 * Binds a BottomSelectPopwindowItem to a row. The title is set only when the item view is a
 * TextView. A click hands the item to its own callback, and it does nothing when the bound data or
 * its callback is null.
 */
package com.nortania.core.view.pop

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.R
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh

class BottomSelectPopwindowVh constructor(
    val context: Context,
    parent: ViewGroup
) : BaseVh<BottomSelectPopwindowItem>(context, parent, R.layout.common_bottom_pop_item) {

    override fun onBind(data: BottomSelectPopwindowItem?, position: Int) {
        (itemView as? TextView)?.text = data?.title
        itemView.setIntervalClickListener {
            data?.let { data.callback?.onItemClick(data) }
        }
    }

}

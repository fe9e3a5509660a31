/*
 * Binds a ClearCacheFunItem to the clear-cache row. It shows the item's title and the size that
 * CacheCleaner computes, and a click runs the item's action with the view's context.
 */
package com.nortania.modules.mine.business.maintab.funclist

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.common.time.CacheCleaner
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

/**
 * 个人主页 item
 */
class MineMainTabClearCacheVh(
        val context: Context,
        parent: ViewGroup
) : BaseVh<ClearCacheFunItem>(context, parent, R.layout.item_mine_function_clear_cache) {
    override fun onBind(data: ClearCacheFunItem?, currentPosition: Int) {
        itemView.setIntervalClickListener {
            // With null data a click does nothing, and the title is cleared.
            data?.apply {
                this.action?.invoke(itemView.context, this)
            }
        }
        containerView.findViewById<TextView>(R.id.mineFuncListItemTitle).text = data?.title
        // Any exception from measuring the cache is swallowed, so the size text keeps whatever the
        // view held before.
        try {
            containerView.findViewById<TextView>(R.id.tvCacheSize).text = CacheCleaner.calculateCacheSize(itemView.context)
        } catch (e: Exception) {
        }
    }
}

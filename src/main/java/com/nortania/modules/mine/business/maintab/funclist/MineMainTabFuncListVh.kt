/*
 * Binds a MainTabFunItem to a plain function row. It shows the item's title, and a click runs the
 * item's action with the view's context.
 */
package com.nortania.modules.mine.business.maintab.funclist

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

/**
 * 个人主页 item
 */
class MineMainTabFuncListVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MainTabFunItem>(context, parent, R.layout.item_mine_function_list) {
    override fun onBind(data: MainTabFunItem?, currentPosition: Int) {
        itemView.setIntervalClickListener {
            // With null data a click does nothing, and the title is cleared.
            data?.apply {
                this.action?.invoke(itemView.context, this)
            }
        }
        containerView.findViewById<TextView>(R.id.mineFuncListItemTitle).text = data?.title
    }
}

/*
 * Shows an empty row with an optional reload button for EmptyReloadPresenter. Both child views are
 * hidden at the start of every bind, so a recycled row never keeps a button shown for an earlier
 * item.
 */
package com.nortania.modules.businessbase.vhs.empty

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isInvisible
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class CommonEmptyReloadVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<EmptyReloadPresenter>(
    context,
    parent,
    R.layout.item_empty_reload_layout
) {
    override fun onBind(data: EmptyReloadPresenter?, position: Int) {
        // isInvisible keeps the views' space in the layout, so the row height is the same whether
        // or not the button shows.
        containerView.findViewById<TextView>(R.id.reloadCountMuchView).isInvisible = true
        containerView.findViewById<TextView>(R.id.errorReloadButton).isInvisible = true
        // The button appears only for a non-null presenter with showReload set. Taps pass through
        // setIntervalClickListener and then reach the presenter's callback, if it has one.
        if (data?.showReload == true) {
            containerView.findViewById<TextView>(R.id.errorReloadButton).isInvisible = false
            containerView.findViewById<TextView>(R.id.errorReloadButton)
                .setIntervalClickListener {
                    data.clickListener?.invoke(it)
                }
        }
    }
}

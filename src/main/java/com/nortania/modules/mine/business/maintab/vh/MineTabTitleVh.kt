/*
 * Shows a MineTabTitlePresenter's itemData as the row's text, using the layout's root view
 * directly as the label.
 */
package com.nortania.modules.mine.business.maintab.vh

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MineTabTitleVh(
        val context: Context,
        parent: ViewGroup
) : BaseVh<MineTabTitlePresenter>(context, parent, R.layout.mine_tab_title_view) {

    override fun onBind(data: MineTabTitlePresenter?, position: Int) {
        // The cast throws unless the root of mine_tab_title_view is a TextView, and a null
        // presenter sets the text to null.
        val tvContent = itemView as TextView
        tvContent.text = data?.itemData

    }

}

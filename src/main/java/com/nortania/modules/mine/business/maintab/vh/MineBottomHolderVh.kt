/*
 * Shows the mine_bottom_holder_view layout for a MineBottomPresenter row. Binding sets nothing, so
 * the row displays only what that layout defines.
 */
package com.nortania.modules.mine.business.maintab.vh

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MineBottomHolderVh(
        val context: Context,
        parent: ViewGroup
) : BaseVh<MineBottomPresenter>(context, parent, R.layout.mine_bottom_holder_view) {

    override fun onBind(data: MineBottomPresenter?, position: Int) {
    }

}

/*
 * Bottom-bar tab backed by MineMainTabFragment; it updates its title color and icon on selection
 * and names the tag under which findFragment looks for an existing fragment.
 */
package com.nortania.modules.main.business.maintab.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.modules.main.business.maintab.contract.MainTabMarker
import com.nortania.modules.mine.business.maintab.MineMainTabFragment
import com.nortania.sk.R

class MineTabContainer(
    contract: MainTabMarker,
    rootView: View
) : MainTabContainer(contract, rootView) {

    override fun setSelected(select: Boolean) {
        // The views are found again on every call, so this works no matter when the selection
        // changes.
        val color: Int = ContextCompat.getColor(getRootView().context, if (select) R.color.c_theme_blue else R.color.c_7F8491)
        containerView.findViewById<TextView>(R.id.mainTabMineTitle).setTextColor(color)
        // 选中与未选中的图标资源
        val res: Int = if (select) R.mipmap.main_tab_mine_select else R.mipmap.main_tab_mine_normal
        containerView.findViewById<ImageView>(R.id.mainTabMineIcon).setImageResource(res)
    }

    override fun getTabTag(): String {
        // This must differ from every other tab's tag, or findFragment could hand back the wrong
        // fragment.
        return "MineMainTabContainer"
    }

    override fun createFragment(): MineMainTabFragment {
        return MineMainTabFragment()
    }
}

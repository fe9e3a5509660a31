/*
 * Bottom-bar tab backed by HomeMainTabFragmentNew; it restyles its title and icon for the selected
 * state and gives findFragment the tag used to find an existing fragment.
 */
package com.nortania.modules.main.business.maintab.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.modules.home.business.maintab.HomeMainTabFragmentNew
import com.nortania.modules.main.business.maintab.contract.MainTabMarker
import com.nortania.sk.R

class HomeTabContainer(
    contract: MainTabMarker,
    rootView: View
) : MainTabContainer(contract, rootView) {

    override fun setSelected(select: Boolean) {
        // The same view serves as both containerView and getRootView(), so the lookups and the
        // context come from one tab layout.
        val color: Int = ContextCompat.getColor(getRootView().context, if (select) R.color.c_theme_blue else R.color.c_7F8491)
        containerView.findViewById<TextView>(R.id.mainTabHomeTitle).setTextColor(color)
        // 选中与未选中的图标资源
        val res: Int = if (select) R.mipmap.main_tab_home_select else R.mipmap.main_tab_home_normal
        containerView.findViewById<ImageView>(R.id.mainTabHomeIcon).setImageResource(res)
    }

    override fun getTabTag(): String {
        // Changing this string stops findFragment from finding fragments that were registered
        // under the old tag.
        return "HomeMainTabContainer"
    }

    override fun createFragment(): HomeMainTabFragmentNew {
        return HomeMainTabFragmentNew()
    }
}

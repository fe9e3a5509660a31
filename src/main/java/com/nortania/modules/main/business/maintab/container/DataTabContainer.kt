/*
 * Bottom-bar tab that shows PosterTabFragment: it recolors its title and swaps its icon when the
 * selection changes, and names the tag that MainTabContainer.findFragment looks up before it
 * creates a new fragment.
 */
package com.nortania.modules.main.business.maintab.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.nortania.modules.home.business.maintab.tabposter.PosterTabFragment
import com.nortania.modules.main.business.maintab.contract.MainTabMarker
import com.nortania.sk.R

class DataTabContainer(
        contract: MainTabMarker,
        rootView: View
) : MainTabContainer(contract, rootView) {

    override fun setSelected(select: Boolean) {
        // The color is resolved through the root view's context: c_theme_blue when selected,
        // c_7F8491 otherwise.
        val color: Int = ContextCompat.getColor(getRootView().context, if (select) R.color.c_theme_blue else R.color.c_7F8491)
        containerView.findViewById<TextView>(R.id.mainTabDataTitle).setTextColor(color)
        // 选中与未选中的图标资源
        val res: Int = if (select) R.mipmap.main_tab_poster_select else R.mipmap.main_tab_poster_normal
        containerView.findViewById<ImageView>(R.id.mainTabDataIcon).setImageResource(res)
    }

    override fun getTabTag(): String {
        // Must stay unique among the tabs, because a shared tag would make findFragment return
        // another tab's fragment.
        return "DataMainTabContainer"
    }

    override fun createFragment(): Fragment {
        return PosterTabFragment()
    }
}

/*
 * Bottom-bar tab backed by MatchTabFragment; setSelected swaps the title color and icon, and the
 * tag lets findFragment reuse the tab's fragment instead of creating another.
 */
package com.nortania.modules.main.business.maintab.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.modules.main.business.maintab.contract.MainTabMarker
import com.nortania.modules.match.business.maintab.MatchTabFragment
import com.nortania.sk.R

class MatchTabContainer(
    contract: MainTabMarker,
    rootView: View
) : MainTabContainer(contract, rootView) {

    override fun setSelected(select: Boolean) {
        // The title turns c_theme_blue when selected and c_7F8491 when not, with the color
        // resolved from the root view's context.
        val color: Int = ContextCompat.getColor(getRootView().context, if (select) R.color.c_theme_blue else R.color.c_7F8491)
        containerView.findViewById<TextView>(R.id.mainTabMatchTitle).setTextColor(color)
        // 选中与未选中的图标资源
        val res: Int = if (select) R.mipmap.main_tab_match_select else R.mipmap.main_tab_match_normal
        containerView.findViewById<ImageView>(R.id.mainTabMatchIcon).setImageResource(res)
    }

    override fun getTabTag(): String {
        // A new MatchTabFragment is created only when no fragment exists under this tag.
        return "MatchMainTabContainer"
    }

    override fun createFragment(): MatchTabFragment {
        return MatchTabFragment()
    }
}

/*
 * Bottom-bar tab backed by TrainHomeTabFragment; it toggles its title color and icon on selection
 * and supplies the tag that findFragment uses to reuse an existing fragment.
 */
package com.nortania.modules.main.business.maintab.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.modules.main.business.maintab.contract.MainTabMarker
import com.nortania.modules.train.TrainHomeTabFragment
import com.nortania.sk.R

class DiscoveryTabContainer(
    contract: MainTabMarker,
    rootView: View
) : MainTabContainer(contract, rootView) {

    override fun setSelected(select: Boolean) {
        // Selected uses c_theme_blue and unselected uses c_7F8491, both resolved through the root
        // view's context.
        val color: Int = ContextCompat.getColor(getRootView().context, if (select) R.color.c_theme_blue else R.color.c_7F8491)
        containerView.findViewById<TextView>(R.id.mainTabDiscoveryTitle).setTextColor(color)
        // 选中与未选中的图标资源
        val res: Int = if (select) R.mipmap.main_tab_circle_select else R.mipmap.main_tab_circle_normal
        containerView.findViewById<ImageView>(R.id.mainTabDiscoveryIcon).setImageResource(res)
    }

    override fun getTabTag(): String {
        // A fixed tag, so findFragment creates a new TrainHomeTabFragment only when no fragment
        // already carries it.
        return "DiscoveryMainTabContainer"
    }

    override fun createFragment(): TrainHomeTabFragment {
        return TrainHomeTabFragment()
    }
}

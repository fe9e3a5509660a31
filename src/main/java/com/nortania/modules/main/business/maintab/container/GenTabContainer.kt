/*
 * Bottom-bar tab backed by GenTabFragment; selection changes recolor the title and swap the icon,
 * and the tag lets findFragment reuse a fragment the FragmentManager already holds.
 */
package com.nortania.modules.main.business.maintab.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.nortania.modules.gen.GenTabFragment
import com.nortania.modules.main.business.maintab.contract.MainTabMarker
import com.nortania.sk.R

class GenTabContainer(
        contract: MainTabMarker,
        rootView: View
) : MainTabContainer(contract, rootView) {

    override fun setSelected(select: Boolean) {
        // Picks c_theme_blue for the selected state and c_7F8491 for the unselected one, using the
        // root view's context.
        val color: Int = ContextCompat.getColor(getRootView().context, if (select) R.color.c_theme_blue else R.color.c_7F8491)
        containerView.findViewById<TextView>(R.id.mainTabGenTitle).setTextColor(color)
        // 选中与未选中的图标资源
        val res: Int = if (select) R.mipmap.main_tab_jc_select else R.mipmap.main_tab_jc_normal
        containerView.findViewById<ImageView>(R.id.mainTabGenIcon).setImageResource(res)
    }

    override fun getTabTag(): String {
        // findFragment builds a new GenTabFragment only when nothing is registered under this
        // exact string.
        return "GenMainTabContainer"
    }

    override fun createFragment(): Fragment {
        return GenTabFragment()
    }
}

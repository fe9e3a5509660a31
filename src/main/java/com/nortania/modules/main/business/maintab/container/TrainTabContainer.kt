/*
 * Bottom-bar tab backed by TrainMainContainerFragment; it changes its title color and icon with
 * the selection and provides the tag findFragment uses before building a new fragment.
 */
package com.nortania.modules.main.business.maintab.container

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.nortania.modules.main.business.maintab.contract.MainTabMarker
import com.nortania.modules.train.home.TrainMainContainerFragment
import com.nortania.sk.R

class TrainTabContainer(
    contract: MainTabMarker,
    rootView: View
) : MainTabContainer(contract, rootView) {

    override fun setSelected(select: Boolean) {
        // Selected maps to c_theme_blue and unselected to c_7F8491, both resolved from the root
        // view's context.
        val color: Int = ContextCompat.getColor(getRootView().context, if (select) R.color.c_theme_blue else R.color.c_7F8491)
        containerView.findViewById<TextView>(R.id.mainTabTrainTitle).setTextColor(color)
        // 选中与未选中的图标资源
        val res: Int = if (select) R.mipmap.main_tab_train_select else R.mipmap.main_tab_train_normal
        containerView.findViewById<ImageView>(R.id.mainTabTrainIcon).setImageResource(res)
    }

    override fun getTabTag(): String {
        // If no fragment carries this tag, findFragment returns a new TrainMainContainerFragment.
        return "TrainMainTabContainer"
    }

    override fun createFragment(): TrainMainContainerFragment {
        return TrainMainContainerFragment()
    }
}

/*
 * Base class for the bottom-bar tabs. Each subclass supplies a tag, a selection style and a
 * fragment factory, and findFragment joins them by reusing the tagged fragment from the
 * FragmentManager or else building a new one.
 */
package com.nortania.modules.main.business.maintab.container

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.nortania.modules.main.business.maintab.contract.MainTabItem
import com.nortania.modules.main.business.maintab.contract.MainTabMarker
import kotlinx.android.extensions.LayoutContainer

abstract class MainTabContainer(
    private var contract: MainTabMarker,
    private val rootView: View
) : LayoutContainer, MainTabItem {

    override val containerView: View = rootView

    protected abstract fun createFragment(): Fragment

    /**
     * 返回Fragment
     */
    fun findFragment(fm: FragmentManager): Fragment {
        val tag = getTabTag()
        // A newly created fragment is not added to fm here.
        return fm.findFragmentByTag(tag) ?: createFragment()
    }

    fun getRootView(): View {
        return rootView
    }

}

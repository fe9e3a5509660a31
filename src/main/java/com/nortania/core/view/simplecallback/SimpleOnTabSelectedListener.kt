/*
 * Supplies empty reselect, select and unselect callbacks so that subclasses override just the tab
 * events they care about.
 */
package com.nortania.core.view.simplecallback

import com.google.android.material.tabs.TabLayout

/**
 * The suppression covers the deprecated base listener interface.
 */
@Suppress("DEPRECATION")
abstract class SimpleOnTabSelectedListener :  TabLayout.BaseOnTabSelectedListener<TabLayout
.Tab> {
    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {

    }
    override fun onTabUnselected(tab: TabLayout.Tab?) {

    }
}

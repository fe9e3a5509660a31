/*
 * Tab contract: a fragment tag plus a selected-state toggle.
 */
package com.nortania.modules.main.business.maintab.contract

interface MainTabItem {

    /**
     * 返回Fragment TAG
     */
    fun getTabTag(): String

    fun setSelected(select: Boolean)
}

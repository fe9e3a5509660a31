/*
 * Serves a fixed fragment list as pager pages, titling each page from the same index of an
 * optional titles array, or an empty title when that array or entry is null.
 */
package com.nortania.modules.match.business.soccer.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MyPagerAdapter(
    fm: FragmentManager,
    private val titles: Array<String?>?,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles?.get(position) ?: ""
    }
}

/*
 * A pager adapter over a fixed list of fragments that hides pages leaving the window instead of
 * destroying them, and shows them again when they come back. instantiateItem and destroyItem add
 * their steps to one shared transaction, opened on first use. finishUpdate commits that
 * transaction synchronously and clears it, so each pager update ends in a single commit.
 */
package com.nortania.modules.businessbase.component.fragment

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction

class NoDestroyFragmentPageAdapter(
    private val fragmentManager: FragmentManager,
    private val fragments: List<Fragment>
) : FragmentPagerAdapter(fragmentManager) {


    private fun getItemTag(position: Int) = "NoDestroyFragmentPageAdapter:$position"


    override fun getItem(position: Int) = fragments[position]


    private var transaction: FragmentTransaction? = null
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragment = `object` as Fragment

        if (transaction == null) {
            transaction = fragmentManager.beginTransaction()
        }
        // Hiding keeps the fragment added, with its view and state, so it is not rebuilt when the
        // page returns.
        transaction?.hide(fragment)
    }

    override fun finishUpdate(container: ViewGroup) {

        transaction?.run {
            commitNowAllowingStateLoss()
            transaction = null
        }

        super.finishUpdate(container)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction()
        }

        val fragment = getItem(position)

        val tag = getItemTag(position)
        // The first time, the fragment is added under its position tag; after that it is only
        // shown, and only if it is hidden.
        if (!fragment.isAdded) {
            transaction?.add(container.id, fragment, tag)
        } else {
            if (fragment.isHidden) {
                transaction?.show(fragment)
            }
        }

        return fragment

    }

    override fun getCount() = fragments.size

}

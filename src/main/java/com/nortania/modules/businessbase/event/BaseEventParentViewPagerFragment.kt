/*
 * Finds the current child page of a ViewPager-based parent: the adapter item at the pager's
 * current position, when that item is a BaseEventChildPageFragment.
 */
package com.nortania.modules.businessbase.event

import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

abstract class BaseEventParentViewPagerFragment : BaseEventParentFragment() {

    protected abstract fun getViewPager(): ViewPager?

    override fun getChildPage(): BaseEventChildPageFragment? {
        val pager = getViewPager()
        if (pager != null) {
            return getChildPageAt(pager.currentItem)
        }

        return null
    }

    protected open fun getChildPageAt(index: Int?): BaseEventChildPageFragment? {
        // A null index, a missing pager, an adapter that is not a FragmentPagerAdapter, or an
        // index outside 0 until count all give null.
        index?.let { idx ->
            val pager = getViewPager()
            (pager?.adapter as? FragmentPagerAdapter)?.let { adapter ->
                if (idx in 0 until adapter.count) {
                    return adapter.getItem(idx) as? BaseEventChildPageFragment
                }
            }
        }

        return null
    }
}

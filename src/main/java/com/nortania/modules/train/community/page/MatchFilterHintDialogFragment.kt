/*
 * Shows the hint pages one at a time as child fragments in a single frame. initAfterCreate uses
 * the activity's extraType to build either the two community pages or the three home pages, then
 * shows the first. Each page's next button calls one of the show methods here. The switch hides
 * the current page and adds or shows the next page under its tag.
 */
package com.nortania.modules.train.community.page

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.component.fragment.FragmentUtil
import com.nortania.sk.R

class MatchFilterHintDialogFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.fragment_frame

    private var currentTab: Fragment? = null
    /**
     * Pages are keyed by tag, and only the chosen sequence's keys are filled. Calling a show
     * method from the other sequence fails on the !! lookup.
     */
    private val tabs = HashMap<String, Fragment>()

    private fun switchTab(newTab: Fragment, mNewTag: String, mOldTag: String) {
        // Skips the switch when the page is already current, so it is not added or shown twice.
        if (currentTab == newTab) {
            return
        }

        currentTab?.let {
            FragmentUtil.addAndHideFragment(childFragmentManager, it, R.id.frameFragment, mOldTag)
        }

        FragmentUtil.addOrShowFragment(
            childFragmentManager,
            newTab,
            R.id.frameFragment,
            mNewTag
        )

        currentTab = newTab
    }

    fun showCommunity2() {
        switchTab(tabs["community_2"]!!, "community_2", "community_1")
    }

    fun showHome2() {
        switchTab(tabs["home_2"]!!, "home_2", "home_1")
    }

    fun showHome3() {
        switchTab(tabs["home_3"]!!, "home_3", "home_2")
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        val activity = (activity as MatchFilterHintDialogActivity)

        when (activity.extraType) {
            activity.communityType -> {
                tabs["community_1"] = CommMantle1Fragment()
                tabs["community_2"] = CommMantle2Fragment()

                // No page is current yet, so the hide step is skipped and the empty old tag is
                // never used.
                switchTab(tabs["community_1"]!!, "community_1", "")
            }

            activity.homeType -> {
                tabs["home_1"] = HomeMantle1Fragment()
                tabs["home_2"] = HomeMantle2Fragment()
                tabs["home_3"] = HomeMantle3Fragment()

                switchTab(tabs["home_1"]!!, "home_1", "")
            }
        }
    }
}

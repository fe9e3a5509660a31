/*
 * Screen that hosts MatchSearchFragment as its single fragment, built through the createFragment
 * hook of SingleFragmentActivity.
 */
package com.nortania.modules.match.business.matchcommon.search

import androidx.fragment.app.Fragment

import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class MatchSearchActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return MatchSearchFragment()
    }
}

/*
 * Hosts LevelFragment as the single fragment of a SingleFragmentActivity screen.
 */
package com.nortania.modules.mine.business.person

import androidx.fragment.app.Fragment

import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class LevelActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return LevelFragment()
    }
}

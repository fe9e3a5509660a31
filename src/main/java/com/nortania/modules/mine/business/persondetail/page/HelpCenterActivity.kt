/*
 * Opens the help center screen by returning a new HelpCenterFragment from the createFragment
 * override.
 */
package com.nortania.modules.mine.business.persondetail.page

import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class HelpCenterActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return HelpCenterFragment()
    }
}

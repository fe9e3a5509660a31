/*
 * Hosts MineVoidAccountFragment as the single fragment of this screen. createFragment returns a
 * new instance on each call.
 */
package com.nortania.modules.mine.business.setting.userinfo

import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class MineVoidAccountActivity : SingleFragmentActivity() {

    override fun createFragment(): Fragment {
        return MineVoidAccountFragment()
    }
}

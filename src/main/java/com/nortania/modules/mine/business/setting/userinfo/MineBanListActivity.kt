/*
 * Hosts MineBanListFragment as its only fragment. Callers open it through Launcher.start, which
 * builds an explicit Intent for this class and starts it from the given Context.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class MineBanListActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return MineBanListFragment()
    }
    companion object Launcher {
        fun start(context: Context) = context.startActivity(Intent(context, MineBanListActivity::class.java))
    }
}

/*
 * Hosts MineSettingMainFragment and offers a start helper that launches this activity from any
 * Context with an explicit Intent that carries no extras.
 */
package com.nortania.modules.mine.business.setting

import android.content.Context
import android.content.Intent
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class MineSettingMainActivity : SingleFragmentActivity() {
    override fun createFragment() = MineSettingMainFragment()

    companion object Launcher {
        fun start(context: Context) = context.startActivity(Intent(context, MineSettingMainActivity::class.java))
    }
}

/*
 * Hosts MatchSettingFragment as the screen's only fragment, passing the intent extra "sportType"
 * to the fragment before returning it.
 */
package com.nortania.modules.match.business.matchcommon.setting

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class MatchSettingActivity : SingleFragmentActivity() {

    companion object Launcher {

        fun start(context: Context?, type: String) {
            val intent = Intent(context, MatchSettingActivity::class.java)
            intent.putExtra("sportType", type)
            context?.startActivity(intent)
        }
    }

    override fun createFragment(): Fragment {
        val f = MatchSettingFragment()
        // A missing extra gives null here, so every sportType == "1" branch in the fragment is
        // skipped.
        f.setSportType(intent?.getStringExtra("sportType"))
        return f
    }
}

/*
 * Opens a screen hosting InputPlanTextFragment with its editor prefilled from the "input" extra
 * that start puts on the intent.
 */
package com.nortania.modules.plan.page

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class InputPlanTextActivity : SingleFragmentActivity() {

    companion object Launcher {
        fun start(context: Context, input: String?) {
            val intent = Intent(context, InputPlanTextActivity::class.java)
            intent.putExtra("input", input)
            context.startActivity(intent)
        }
    }

    override fun createFragment(): Fragment {
        val fragment = InputPlanTextFragment()
        // The text is handed over before the fragment has a view; the fragment holds it and
        // applies it in initAfterCreate.
        fragment.setInputText(intent.getStringExtra("input"))
        return fragment
    }
}

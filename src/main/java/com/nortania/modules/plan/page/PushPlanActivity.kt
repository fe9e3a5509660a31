/*
 * Hosts a single PushPlanFragment and hands it the plan type carried by the launching intent.
 */
package com.nortania.modules.plan.page

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class PushPlanActivity : SingleFragmentActivity() {
  override fun createFragment(): Fragment {
    val fragment = PushPlanFragment()
    // Falls back to plan type 1 when the intent has no extra under this key.
    val planType = intent.getIntExtra("plan_type", 1)
    fragment.setPlayType(planType)
    return fragment
  }

  companion object PushPlanLauncher {
    /**
     * Writes the type under the same "plan_type" key that createFragment reads.
     */
    fun start(context: Context, planType: Int) {
      val starter = Intent(context, PushPlanActivity::class.java)
      starter.putExtra("plan_type", planType)
      context.startActivity(starter)
    }
  }
}

/*
 * Hosts a single SubmitPlanFragment and passes it everything the launcher put in the intent: the
 * plan type, min and max strings, and two parcelable lists, one of predictions and one of matches.
 * The start function and createFragment must agree on the extra keys "plan_type", "min", "max",
 * "info" and "matches".
 */
package com.nortania.modules.plan.page

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.plan.model.PlanMatchItem
import com.nortania.modules.plan.model.PlanPredictModel
import java.util.ArrayList

class SubmitPlanActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        val fragment = SubmitPlanFragment()
        // The type falls back to 1 when no int extra is present under this key.
        val planType = intent.getIntExtra("plan_type", 1)
        // The string and list extras come back as null when they are absent.
        fragment.setPlanData(planType, intent.getStringExtra("min"),
            intent.getStringExtra("max"),
            intent.getParcelableArrayListExtra("info"),
            intent.getParcelableArrayListExtra("matches"))
        return fragment
    }

    companion object SubmitPlanLauncher {
        fun start(
            context: Context,
            planType: Int?,
            min: String?,
            max: String?,
            predictList: ArrayList<PlanPredictModel>,
            matchList: ArrayList<PlanMatchItem>,
        ) {
            val starter = Intent(context, SubmitPlanActivity::class.java)
            starter.putExtra("plan_type", planType)
            starter.putExtra("min", min)
            starter.putExtra("max", max)
            // Prediction models travel under "info" and match items under "matches", so both
            // element types must be Parcelable.
            starter.putParcelableArrayListExtra("info", predictList)
            starter.putParcelableArrayListExtra("matches", matchList)
            context.startActivity(starter)
        }
    }
}

/*
 * Opens the plan detail screen for a plan type and a time range. These travel as intent extras,
 * which createFragment reads back and passes to MyPlanDetailFragment before the fragment is
 * attached.
 */
package com.nortania.modules.plan.page

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class MyPlanDetailActivity:SingleFragmentActivity(){

    companion object Launcher {
       fun  start(
           context: Context,
           planType:Int?,
           startTime:String?,
           endTime:String?
       ){
           val intent = Intent(context, MyPlanDetailActivity::class.java)
           intent.putExtra("plan_type", planType)
           intent.putExtra("start_time", startTime)
           intent.putExtra("end_time", endTime)
           context.startActivity(intent)
       }
    }


    override fun createFragment(): Fragment {

        val fragment = MyPlanDetailFragment()
        // Falls back to 1 when the extra is absent or was put as null, so the fragment then shows
        // the title for type 1.
        val planType = intent.getIntExtra("plan_type", 1)
        val startTime = intent.getStringExtra("start_time")
        val endTime = intent.getStringExtra("end_time")
        fragment.setPlanParams(planType, startTime, endTime)
        return fragment
    }
}

/*
 * Hosts MyPlanPageFragment as a single-fragment screen. It opens either through start or through
 * the router path "/release/plan", for which MyPlanRouteHandler is registered as an interceptor.
 */
package com.nortania.modules.plan.page

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.sankuai.waimai.router.annotation.RouterPage
import app.router.interceptor.MyPlanRouteHandler

@RouterPage(path = ["/release/plan"],interceptors = [MyPlanRouteHandler::class])
class MyPlanPageActivity:SingleFragmentActivity(){

    companion object Launcher {
        fun start(context: Context) {
            val intent = Intent(context, MyPlanPageActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createFragment(): Fragment {
        // A new fragment is created each time with no arguments, unlike the other launchers, which
        // pass extras.
        return MyPlanPageFragment()
    }

}

package app.router.interceptor

import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.plan.page.MyPlanPageActivity
import com.sankuai.waimai.router.e.f
import com.sankuai.waimai.router.e.i

/**
 * "/release/plan" 路由：打开我的方案页。
 */
class MyPlanRouteHandler : LoginRequiredHandler() {
    override fun navigate(request: i, callback: f, bundle: Bundle?) {
        MyPlanPageActivity.start(request.b())
        callback.onComplete(200)
    }
}

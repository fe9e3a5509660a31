/*
 * navigate starts MyPlanPageActivity with the request's context and completes the route with 200
 * straight after, without waiting for the page.
 */
package app.router.interceptor

import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.plan.page.MyPlanPageActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

/**
 * "/release/plan" 路由：打开我的方案页。
 */
class MyPlanRouteHandler : LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        MyPlanPageActivity.start(request.context)
        callback.onComplete(200)
    }
}

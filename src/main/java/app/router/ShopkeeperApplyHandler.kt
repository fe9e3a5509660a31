/*
 * Opens the merchant application page for a logged-in user through the router, using the login
 * manager's stored application status to choose between a toast only, a toast plus the form, or
 * the form alone. The login check runs first, then the intent is built, then the status is read.
 * The page start, the tracking event and the callback completion happen only when the form
 * actually opens.
 */
package app.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.analytics.EventTracker
import app.nav.LoginRequiredHandler
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.mine.business.vmanager.page.ApplyWeMediaActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class ShopkeeperApplyHandler : LoginRequiredHandler() {

    override fun canOpenInWebView(): Boolean {
        return false
    }

    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        // When launchLoginIfNeeded returns true, nothing runs and the callback is never completed.
        if (!UserLoginManager.instance.launchLoginIfNeeded()) {
            val context = request.context
            val intent = Intent(context, ApplyWeMediaActivity::class.java)
            // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // A null baseInfo, or any status other than "1" or "3", opens the form with no toast.
            val value = UserLoginManager.instance.baseInfo
            // Status "1" shows a toast and completes the callback without opening the page.
            // Status "3" shows a toast and still opens the form.
            if (value?.is_apply_merchant == "1") {
                ArenaToast.toast("您提交资料正在审核中")
                callback.onComplete(200)
                return
            } else if (value?.is_apply_merchant == "3") {
                ArenaToast.toast("申请审核失败，请重新编辑提交")
            }
            context.startActivity(intent)
            // Tracking fires only after the form is started, so status "1" is not tracked.
            EventTracker.instance.trackEventByName("mine_shopkeeper_settled_in", emptyMap())
            callback.onComplete(200)
        }
    }
}

/*
 * Route handler that opens MatchTabActivity, ignoring the request's fields and bundle, and reports
 * success code 200 to the router callback.
 */
package app.router.match

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.match.business.maintab.MatchTabActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class MatchTabRouteHandler : LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        val context = request.context
        val intent = Intent(context, MatchTabActivity::class.java)
        if (context !is Activity) {
            // Starting an activity from a non-Activity context requires a new task, so the flag is
            // added only then.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        callback.onComplete(200)
    }

    override fun canOpenInWebView(): Boolean = false
}

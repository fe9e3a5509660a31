/*
 * Handles the wallet route by starting WalletActivity from the request's context and then
 * reporting code 200 to the callback.
 */
package app.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.mine.business.wallet.page.WalletActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class WalletRouteHandler : LoginRequiredHandler() {

    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        val context = request.context
        val intent = Intent(context, WalletActivity::class.java)
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        callback.onComplete(200)
    }
}

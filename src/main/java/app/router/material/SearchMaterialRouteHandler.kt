/*
 * Route handler that opens SearchDataMaterialPage with no extras, adding a new-task flag when the
 * request context is not an Activity, and reports 200 to the callback.
 */
package app.router.material

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.data.business.pages.SearchDataMaterialPage
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class SearchMaterialRouteHandler : LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        val context = request.context
        val intent = Intent(context, SearchDataMaterialPage::class.java)
        // Without an Activity context, Android requires a new task to start this page.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        callback.onComplete(200)
    }

    override fun canOpenInWebView(): Boolean = false
}

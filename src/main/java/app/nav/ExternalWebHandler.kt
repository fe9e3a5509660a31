/*
 * Router handler that opens a request's URI in whichever external app answers an ACTION_VIEW
 * intent, and only when the query carries external_web=1.
 */
package app.nav

import android.content.ActivityNotFoundException
import android.content.Intent
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriHandler
import com.sankuai.waimai.router.core.UriRequest

class ExternalWebHandler : UriHandler() {
    override fun handleInternal(request: UriRequest, callback: UriCallback) {
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.setData(request.uri)
        try {
            request.context.startActivity(intent)
            callback.onComplete(200)
        } catch (e: ActivityNotFoundException) {
            // When no activity can take the intent, the request completes with 404. Other
            // exceptions from startActivity are not caught here.
            callback.onComplete(404)
        }
    }

    override fun shouldHandle(request: UriRequest): Boolean {
        return "1" == request.uri.getQueryParameter("external_web")
    }
}

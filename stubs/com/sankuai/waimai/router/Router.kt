// Stand-in for WMRouter (com.sankuai.waimai.router): opens the page an @RouterPage Activity declares for
// the request's path, after that page's interceptors, with the link's query parameters and the request's
// extras as its extras; any other request goes to the root handler given
// to init. Pages are found at run time among the Activities of the app's manifest.
package com.sankuai.waimai.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import com.sankuai.waimai.router.annotation.RouterPage
import com.sankuai.waimai.router.common.DefaultUriRequest
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriHandler
import com.sankuai.waimai.router.core.UriInterceptor
import com.sankuai.waimai.router.core.UriRequest

object Router {
    private var root: UriHandler? = null
    private var pages: Map<String, Class<*>>? = null

    @JvmStatic
    fun init(rootHandler: UriHandler) {
        root = rootHandler
    }

    @JvmStatic
    fun startUri(request: UriRequest) {
        val done = { code: Int -> Log.d("Router", "${request.uri} -> $code"); Unit }
        val page = pages(request.context)[request.uri.path]
        if (page != null) {
            openPage(page, request, done)
            return
        }
        val handler = root ?: return done(404)
        handler.handle(request, object : UriCallback {
            override fun onNext() = done(404)
            override fun onComplete(resultCode: Int) = done(resultCode)
        })
    }

    private fun openPage(page: Class<*>, request: UriRequest, done: (Int) -> Unit) {
        val interceptors = try {
            page.getAnnotation(RouterPage::class.java)!!.interceptors
                .map { it.java.getDeclaredConstructor().newInstance() as UriInterceptor }
        } catch (e: ReflectiveOperationException) {
            Log.e("Router", "cannot create an interceptor of ${page.name}", e)
            return done(500)
        }
        fun next(index: Int) {
            if (index == interceptors.size) {
                val intent = Intent(request.context, page)
                // The link's query parameters are the page's extras, as a route handler would put them.
                if (request.uri.isHierarchical) request.uri.queryParameterNames.forEach { intent.putExtra(it, request.uri.getQueryParameter(it)) }
                request.getField<Bundle?>(Bundle::class.java, DefaultUriRequest.INTENT_EXTRA, null)?.let { intent.putExtras(it) }
                if (request.context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                request.context.startActivity(intent)
                return done(200)
            }
            interceptors[index].intercept(request, object : UriCallback {
                override fun onNext() = next(index + 1)
                override fun onComplete(resultCode: Int) = done(resultCode)
            })
        }
        next(0)
    }

    /** path -> page, from the @RouterPage Activities the manifest lists. */
    private fun pages(context: Context): Map<String, Class<*>> = pages ?: HashMap<String, Class<*>>().also { map ->
        @Suppress("DEPRECATION")
        val activities = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities
        activities?.forEach { info ->
            val page = try { Class.forName(info.name) } catch (e: ClassNotFoundException) { null }
            page?.getAnnotation(RouterPage::class.java)?.path?.forEach { map[it] = page }
        }
        pages = map
    }
}

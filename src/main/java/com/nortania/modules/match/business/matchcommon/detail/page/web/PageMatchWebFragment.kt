/*
 * Shows a match page in a nested-scrolling web view inside a pull-to-refresh layout, and tells a
 * parent listener when loading ends. setPageParams stores the URL and ids, and it has to run
 * before onCreateView, which reads jumpUrl to start loading. onCreateView sets the page-finished
 * listener, starts the refresh indicator and loads the URL. A bus event or onRetry reloads the
 * page. Views are found through a per-id cache, which onDestroyView empties after destroying the
 * web view. When the page becomes visible, the stored ids and URL are reported as event
 * parameters.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.businessbase.event.BaseEventChildWebPageFragment
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.businessbase.webkit.LoadListenerAdapter
import com.nortania.modules.match.business.matchcommon.view.MatchNestedScrollingWebView as NestedScrollingWebView
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.matchcommon.detail.listener.RetryListener
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

open class PageMatchWebFragment : BaseEventChildWebPageFragment(), RetryListener {
    /**
     * Cleared in onDestroyView, so a late page-finished callback no longer reaches the parent.
     */
    private var parentCallback: DetailLoadListener? = null
    private var jumpUrl: String? = null
    private var matchId: String? = null

    /**
     * Created on first use by findCachedView and emptied by clearExtras, so ids never resolve to
     * views from a destroyed layout.
     */
    private var viewCache: HashMap<Int, View?>? = null
    private var sportId: String? = null

    private fun loadJumpUrl(webView: ArenaWebView) {
        // A null URL leaves the web view empty.
        jumpUrl?.let { webView.loadUrl(it) }
    }

    private fun reloadWebView() {
        (findCachedView(R.id.pageWebView) as NestedScrollingWebView).reload()
    }

    /**
     * Returns null while the fragment has no view.
     */
    fun getPageWebView() = findCachedView(R.id.pageWebView) as NestedScrollingWebView?

    fun setPageParams(
        tab: CommonTabModel,
        parent: DetailLoadListener?,
        jumpUrl: String?,
        matchId: String?,
        sportId: String
    ) {
        // The tab argument is not kept.
        parentCallback = parent
        this.jumpUrl = jumpUrl
        this.matchId = matchId
        this.sportId = sportId
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = LayoutInflater.from(context).inflate(R.layout.fragment_match_web_page, null)
        rootView.findViewById<NestedScrollingWebView>(R.id.pageWebView).loadListener = object : LoadListenerAdapter() {
            override fun onPageFinished() {
                // A page finishing while the activity is closing does not touch the refresh layout
                // or the parent.
                if (activity?.isFinishing == true) return
                rootView.findViewById<SmartRefreshLayout>(R.id.matchWebSwipeRefresh).finishRefresh()
                parentCallback?.onLoadingChanged(true)
            }
        }
        // Any event on this key reloads the page; the observer is tied to this fragment's view
        // lifecycle.
        LiveEventBus.get<Any>("key_subscribe_combo_success").observe(viewLifecycleOwner, WebViewReloadObserver<Any>(rootView))
        // Starts the refresh indicator, which onPageFinished stops with finishRefresh.
        rootView.findViewById<SmartRefreshLayout>(R.id.matchWebSwipeRefresh).autoRefresh()
        loadJumpUrl(rootView.findViewById<NestedScrollingWebView>(R.id.pageWebView))
        return rootView
    }

    override fun onDestroyView() {
        parentCallback = null
        // The view is still attached here, so the lookup succeeds, and the web view is destroyed
        // before the base class tears the view down.
        findCachedView(R.id.pageWebView)?.let { webView ->
            (webView as NestedScrollingWebView).destroy()
        }
        super.onDestroyView()
        // Emptied after super, so the next onCreateView looks up views from the new layout.
        clearExtras()
    }

    override fun onRetry() = reloadWebView()

    /**
     * Keeps the root view it was given instead of using the cache, so it always reloads the web
     * view of the layout it was registered with.
     */
    private class WebViewReloadObserver<T>(private val rootView: View) : Observer<T> {
        override fun onChanged(o: T) {
            rootView.findViewById<NestedScrollingWebView>(R.id.pageWebView).reload()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // Missing values are sent as empty strings.
            putEventParam("match_id", matchId ?: "")
            putEventParam("page_url", jumpUrl ?: "")
            putEventParam("sport_id", sportId ?: "")
        }
    }

    //清空视图缓存
    fun clearExtras() {
        viewCache?.clear()
    }

    /**
     * On the first call for an id, the view is found under the fragment's root and stored; later
     * calls return the stored view. If the fragment has no view, null is returned and nothing is
     * stored.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        return viewCache!!.run {
            get(viewId) ?: this@PageMatchWebFragment.view?.let { root ->
                root.findViewById<View>(viewId).also { put(viewId, it) }
            }
        }
    }

}

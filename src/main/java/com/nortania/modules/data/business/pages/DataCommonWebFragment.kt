/*
 * Shows one data tab as a web page inside a nested-scrolling web view, with a first-load frame
 * over it. Setup starts the loading frame, attaches a page-finished listener to the web view,
 * shows the loading header, then loads the stored url if one is set. Each view lookup goes through
 * a per-fragment cache, and onDestroyView empties that cache.
 */
package com.nortania.modules.data.business.pages

import android.os.Bundle
import android.view.View
import com.nortania.modules.businessbase.event.BaseEventChildPageFragment
import com.nortania.modules.businessbase.view.refresh.PageFirstLoadView
import com.nortania.modules.businessbase.webkit.LoadListenerAdapter
import com.nortania.modules.match.business.matchcommon.view.MatchNestedScrollingWebView as NestedScrollingWebView
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.sk.R

// 数据页中以网页形式展示的 tab
class DataCommonWebFragment : BaseEventChildPageFragment() {

    private var tabModel: CommonTabModel? = null
    private var url: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_common_web
    }

    override fun getPageName(): String {
        // The tab value is put straight into the template, so with no tab model the name ends in
        // "null".
        return "page_data_tab_${(tabModel?.tab)}"
    }

    override fun getPageId(): String {
        return "数据_热门_${tabModel?.tabName}"
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        findViewCached<PageFirstLoadView>(R.id.pageLoadingFrame)!!.startLoading()

        findViewCached<NestedScrollingWebView>(R.id.pageWebView)!!.loadListener = object : LoadListenerAdapter() {
            override fun onPageFinished() {
                // The callback can arrive after the fragment has left a usable state, so it
                // returns before touching any view.
                if (isUnSafeState()) {
                    return
                }

                findViewCached<PageFirstLoadView>(R.id.pageLoadingFrame)?.startLoading()
            }
        }

        findViewCached<PageFirstLoadView>(R.id.pageLoadingFrame)!!.showLoadingHead()

        loadWebUrl()
    }

    private fun loadWebUrl(){
        // With no url set, the method returns and nothing is loaded.
        val url = url ?: return
        val webView = findViewCached<NestedScrollingWebView>(R.id.pageWebView) ?: return
        webView.loadUrl(url)
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearExtras() {
        viewCache?.clear()
    }

    /**
     * The cache is cleared after the base teardown, so later lookups cannot return views from the
     * destroyed hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearExtras()
    }

    /**
     * A hit returns the cached view. On a miss the id is searched in the current fragment view and
     * the result is stored. Before the view exists it returns null and caches nothing. A stored
     * null does not count as a hit, so the next call searches again.
     */
    private fun <T : View?> findViewCached(id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var v = viewCache!![id]
        if (v != null) {
            return v as T?
        }
        val view = view ?: return null
        v = view.findViewById<T>(id)
        viewCache!![id] = v
        return v
    }
}

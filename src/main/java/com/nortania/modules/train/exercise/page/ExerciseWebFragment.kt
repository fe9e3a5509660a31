/*
 * Shows a web page inside a pull-to-refresh layout as one tab of the home screen. A caller
 * supplies the URL through setTabData. initAfterCreate then wires the refresh layout, the web
 * view's load listener and a tap-to-retry cover, and only after that loads the URL. A pull, a tap
 * on the cover or a "web_need_refresh" event each reload the web view, and onPageFinished stops
 * the refresh animation. Views are reached through find, which caches lookups until onDestroyView
 * clears them.
 */
package com.nortania.modules.train.exercise.page

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.webkit.LoadListenerAdapter
import com.nortania.modules.match.business.matchcommon.view.MatchNestedScrollingWebView as NestedScrollingWebView
import com.nortania.modules.home.business.maintab.HomeMainTabFragmentNew
import com.nortania.modules.home.business.maintab.tabbase.HomePageBaseFragment
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.Calendar

class ExerciseWebFragment : HomePageBaseFragment() {

    /**
     * URL to load. It stays null until setTabData runs, and loadJumpUrl does nothing while it is
     * null.
     */
    private var jumpUrl: String? = null

    /**
     * Created lazily by find. It maps a layout id to its view for the current view hierarchy.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun getRecyclerView(): RecyclerView? = null

    override fun getRefreshLayout(): SmartRefreshLayout? = find(R.id.homeWebLayout)

    /**
     * Only stores the URL and model. If the view already exists, the caller must also call
     * loadJumpUrl for the page to change.
     */
    fun setTabData(parent: HomeMainTabFragmentNew?, s: String?, model: CommonTabModel) {
        jumpUrl = s
        setTabModel(model)
    }

    /**
     * Skipped when the URL is null or the view does not exist yet; in that case initAfterCreate
     * loads the URL later.
     */
    fun loadJumpUrl() {
        jumpUrl?.also {
            val webView = find<NestedScrollingWebView>(R.id.homePageWebView)
            webView?.loadUrl(it)
        }
    }
    
    override fun getLayoutId(): Int = R.layout.fragment_home_page_web

    @SuppressLint("ClickableViewAccessibility")
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        super.initAfterCreate(contentView, savedInstanceState)
        find<SmartRefreshLayout>(R.id.homeWebLayout)!!.apply {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshListener(object : com.scwang.smartrefresh.layout.listener.OnRefreshListener {
                override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.api.RefreshLayout) {
                    setLastRefreshTime(Calendar.getInstance().timeInMillis)
                    find<NestedScrollingWebView>(R.id.homePageWebView)?.reload()
                }
            })
        }
        find<NestedScrollingWebView>(R.id.homePageWebView)?.loadListener = object : LoadListenerAdapter() {
            override fun onLoadSucceeded() {
                super.onLoadSucceeded()
                // A successful load hides the retry cover that a failed load shows.
                find<ConstraintLayout>(R.id.commonActCoverFrame)!!.visibility = View.GONE
            }

            override fun onLoadFailed() {
                super.onLoadFailed()
                find<ConstraintLayout>(R.id.commonActCoverFrame)!!.visibility = View.VISIBLE
            }

            override fun onPageFinished() {
                super.onPageFinished()
                // Ends the refresh animation once the page finishes, whichever way the reload
                // began.
                find<SmartRefreshLayout>(R.id.homeWebLayout)!!.finishRefresh()
            }
        }
        // Tapping the cover calls autoRefresh, which runs the onRefresh listener above and so
        // reloads the page.
        find<ConstraintLayout>(R.id.commonActCoverFrame)!!.setIntervalClickListener {
            find<SmartRefreshLayout>(R.id.homeWebLayout)!!.autoRefresh()
        }
        // Bound to the view's lifecycle. Any Int posted under
        // "web_need_refresh" reloads the page and the value is ignored. When the view is gone,
        // find returns null and the reload is skipped.
        LiveEventBus.get("web_need_refresh", Int::class.java)
                .observe(viewLifecycleOwner, Observer<Int> {
                    find<NestedScrollingWebView>(R.id.homePageWebView)?.reload()
                })

        // Runs last, so the load listener is already in place when the first load reports back.
        loadJumpUrl()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the cached views so that the next view hierarchy is looked up afresh.
        viewCache?.clear()
    }

    // Looks a view of the layout up once and keeps it until the view is destroyed
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> find(id: Int): T? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var cached = cache[id]
        // A null entry triggers a new lookup, so an id missing from the layout is searched again
        // on every call.
        if (cached == null) {
            // Before the view is created or after it is destroyed, there is nothing to search, and
            // null is returned without caching anything.
            val root = view ?: return null
            cached = root.findViewById<View>(id)
            cache[id] = cached
        }
        return cached as T?
    }
}

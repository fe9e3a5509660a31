/*
 * Shows a web page as a home tab, loaded only through pull-to-refresh. showTab stores the URL and
 * tab model, and initAfterCreate wires the refresh layout, the web view's load listener and a
 * cover frame, then starts a refresh. Each refresh reloads the stored URL. A failed load shows the
 * cover frame, a successful one hides it, and a finished page ends the refresh spinner. Tapping
 * the cover frame starts another refresh, so it works as a retry.
 */
package com.nortania.modules.home.business.web

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.webkit.LoadListenerAdapter
import com.nortania.modules.match.business.matchcommon.view.MatchNestedScrollingWebView as NestedScrollingWebView
import com.nortania.modules.home.business.maintab.HomeMainTabFragmentNew
import com.nortania.modules.home.business.maintab.tabbase.HomePageBaseFragment
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import java.util.Calendar

class HomePageWebFragment : HomePageBaseFragment() {

    /**
     * The URL reloaded on every refresh; while it is null, refreshing loads nothing.
     */
    private var pageUrl: String? = null

    /**
     * Must run before the first autoRefresh in initAfterCreate, or that first refresh has no URL
     * to load; parent is not used.
     */
    fun showTab(parent: HomeMainTabFragmentNew?, jumpUrl: String?, tab: CommonTabModel) {
        pageUrl = jumpUrl
        setTabModel(tab)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        super.initAfterCreate(contentView, savedInstanceState)
        view!!.findViewById<SmartRefreshLayout>(R.id.homeWebLayout)!!.apply {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshListener {
                // Stamps the header's last-refresh time before reloading.
                setLastRefreshTime(Calendar.getInstance().timeInMillis);
                reloadPage();
            }
        }
        view?.findViewById<NestedScrollingWebView>(R.id.homePageWebView)?.loadListener = object : LoadListenerAdapter() {
            override fun onLoadFailed() {
                super.onLoadFailed()
                view!!.findViewById<ConstraintLayout>(R.id.commonActCoverFrame)!!.isVisible = true
            }

            override fun onPageFinished() {
                super.onPageFinished()
                // This is the only place in this fragment that calls finishRefresh, so the spinner
                // stops whether the load succeeded or failed.
                view!!.findViewById<SmartRefreshLayout>(R.id.homeWebLayout)!!.finishRefresh()
            }

            override fun onLoadSucceeded() {
                super.onLoadSucceeded()
                view!!.findViewById<ConstraintLayout>(R.id.commonActCoverFrame)!!.isVisible = false
            }
        }

        // Tapping the cover frame calls autoRefresh, which runs the refresh listener above and
        // reloads the page.
        view!!.findViewById<ConstraintLayout>(R.id.commonActCoverFrame)!!
            .setIntervalClickListener {
                view!!.findViewById<SmartRefreshLayout>(R.id.homeWebLayout)!!.autoRefresh()
            }
        // Starts the first load through the same refresh path.
        view!!.findViewById<SmartRefreshLayout>(R.id.homeWebLayout)!!.autoRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_page_web
    }

    private fun reloadPage() {
        pageUrl?.let {
            view?.findViewById<NestedScrollingWebView>(R.id.homePageWebView)?.loadUrl(it)
        }
    }

    /**
     * There is no list here because the content is a web view.
     */
    override fun getRecyclerView(): RecyclerView? {
        return null
    }

    override fun getRefreshLayout(): SmartRefreshLayout? {
        return view?.findViewById<SmartRefreshLayout>(R.id.homeWebLayout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

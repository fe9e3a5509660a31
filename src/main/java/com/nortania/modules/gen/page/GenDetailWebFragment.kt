/*
 * Shows a web page inside a pull-to-refresh layout, with an error cover over it. Pulling down
 * reloads the page. The load listener hides or shows the cover and ends the refresh spinner.
 * Tapping the cover refreshes again, and a web_need_refresh bus event reloads the page. The URL
 * must be stored through setJumpUrlAndBind before the view is created, or loadJumpUrl has to be
 * called after that.
 */
package com.nortania.modules.gen.page

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.webkit.LoadListenerAdapter
import com.nortania.modules.home.business.maintab.HomeMainTabFragmentNew
import com.nortania.modules.home.business.maintab.tabbase.HomePageBaseFragment
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.fragment_gen_web.*

import java.util.Calendar

class GenDetailWebFragment : HomePageBaseFragment() {
    /**
     * Kept until the web view exists, because setJumpUrlAndBind may run before the view does.
     */
    private var jumpUrl: String? = null

    override fun getLayoutId(): Int = R.layout.fragment_gen_web

    override fun getRefreshLayout(): SmartRefreshLayout? = genWebLayout

    override fun getRecyclerView(): RecyclerView? = null

    /**
     * Only stores the URL and tab model. Loading happens later, in loadJumpUrl.
     */
    fun setJumpUrlAndBind(parent: HomeMainTabFragmentNew?, url: String?, tabModel: CommonTabModel) {
        jumpUrl = url
        setTabModel(tabModel)
    }

    fun loadJumpUrl() {
        // Does nothing if no URL is set or the web view is not inflated yet.
        jumpUrl?.let { genPageWebView?.loadUrl(it) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        super.initAfterCreate(contentView, savedInstanceState)
        genWebLayout.apply {
            setEnableRefresh(true)
            setEnableLoadMore(false)
            setOnRefreshListener(OnRefreshListener { refreshLayout ->
                setLastRefreshTime(Calendar.getInstance().timeInMillis)
                genPageWebView?.reload()
            })
        }
        genPageWebView?.loadListener = object : LoadListenerAdapter() {
            override fun onLoadFailed() {
                super.onLoadFailed()
                commonActCoverFrame.visibility = View.VISIBLE
            }

            override fun onPageFinished() {
                super.onPageFinished()
                genWebLayout.finishRefresh()
            }

            override fun onLoadSucceeded() {
                super.onLoadSucceeded()
                commonActCoverFrame.visibility = View.GONE
                genWebLayout.finishRefresh()
            }
        }
        // Tapping the error cover retries loading through the refresh layout
        commonActCoverFrame.setIntervalClickListener {
            // autoRefresh goes through the refresh listener, so the retry reuses the same reload
            // path.
            genWebLayout.autoRefresh()
        }
        // Reload the page when another screen asks web pages to refresh
        LiveEventBus.get("web_need_refresh", Int::class.java).observe(viewLifecycleOwner, Observer {
            genPageWebView?.reload()
        })
        // Shows the spinner without firing the refresh listener, so the page is loaded only once,
        // by loadJumpUrl.
        genWebLayout.autoRefreshAnimationOnly()
        loadJumpUrl()
    }
}

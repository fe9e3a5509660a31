/*
 * Shows a paged recommendation feed with pull-to-refresh and load-more, plus an optional floating
 * ad that slides sideways while the list is dragged. The fragment creates a presenter, attaches
 * itself as its view and forwards refresh and next-page requests to it. The presenter answers
 * through showFirstPage and appendPage, which stop the refresh indicators and fill the shared
 * adapter. Login changes and a stale onResume also trigger reloads, and list scroll states post
 * handler messages that run the two ad animators.
 */
package com.nortania.modules.home.business.maintab.tabrec

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.nav.SpecialUrlRouter
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.view.image.loadAvatar
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.main.service.notification.NotificationDialogHelper
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Calendar

/**
 * 新主页推荐
 */
class NewPageRecFragment : BaseFragment(), NewPageRecView {

    /**
     * Created in initAfterCreate and told to clean up in onDestroyView.
     */
    private var presenter: NewPageRecPresenterApi? = null
    /**
     * Zero means no pull refresh has run yet, so onResume skips its staleness check until
     * onRefresh sets this.
     */
    private var lastRefreshTime: Long = 0L
    var hideAnimator: ObjectAnimator? = null
    var showAnimator: ObjectAnimator? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_new_page_rec
    }

    private val adapter = CommonSelfRefreshAdapter()
    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private val refreshInterval = 5 * 60 * 1000L // 5 min
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        presenter = NewPageRecPresenter().apply {
            attachView(this@NewPageRecFragment)
        }

        val scrollAdLayout = requireView().findViewById<FrameLayout>(R.id.scrollAdLayout)
        // The ad stays hidden until renderBottomAd finds an image URL; the scroll listener skips
        // all animation while it is GONE.
        scrollAdLayout.visibility = View.GONE
        //监听用户登录状态变化
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(login: Boolean) {
                // Skips the reload when isViewUncreated reports no view, since the presenter's
                // answers call requireView.
                if (isViewUncreated()) {
                    return
                }
                presenter?.refresh()
            }
        })

        val newRecRecycle = requireView().findViewById<RecyclerView>(R.id.newRecRecycle)
        newRecRecycle.adapter = adapter
        newRecRecycle.setDefault()
        newRecRecycle.layoutManager = LinearLayoutManager(context)


        // With one value, each animator runs from the current translationX to its target: this one
        // back to 0, showAnimator to 71 dp to the right, each in 100 ms.
        hideAnimator = ObjectAnimator.ofFloat(scrollAdLayout, "translationX", 0f)
        hideAnimator?.duration = 100L
        showAnimator = ObjectAnimator.ofFloat(scrollAdLayout, "translationX", DpiUtil.dp2px(71f).toFloat())
        showAnimator?.duration = 100L
        newRecRecycle.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val scrollAdLayout = requireView().findViewById<FrameLayout>(R.id.scrollAdLayout)
                if (scrollAdLayout.visibility == View.GONE) {
                    return
                }
                // Dropping any pending message 1 restarts the two-second idle delay on every
                // scroll-state change.
                animHandler.removeMessages(1)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    animHandler.sendEmptyMessageDelayed(1, 2 * 1000L)
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The dragging flag limits message 2 to one per drag sequence; message 1
                    // clears it again.
                    if (dragging == false) {
                        animHandler.sendEmptyMessage(2)
                    }
                    dragging = true
                }
            }
        })

        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {

            override fun onRefresh(refreshLayout: RefreshLayout) {
                val nowTime = Calendar.getInstance()
                lastRefreshTime = nowTime.timeInMillis // 设置刷新时间
                presenter?.refresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                presenter?.loadNextPage()
            }

        })
        // Starts the first load, which goes through onRefresh and so also records lastRefreshTime.
        refreshLayout.autoRefresh()
    }

    var dragging: Boolean? = false
    private val animHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    // If either animator is still running, the message is dropped and dragging
                    // stays true.
                    if (showAnimator?.isRunning == false && hideAnimator?.isRunning == false) {
                        hideAnimator?.start()
                        dragging = false
                    }
                }
                2 -> {
                    if (showAnimator?.isRunning == false && hideAnimator?.isRunning == false) {
                        showAnimator?.start()
                    }
                }
            }
        }
    }

    /**
     * finishLoadMore runs before the empty check, so the footer stops even when a page brings no
     * items.
     */
    override fun appendPage(data: List<Any>?) {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.finishLoadMore()
        if (data.isNullOrEmpty()) {
            return
        }
        adapter.appendList(data)
    }


    private fun renderBottomAd(activityInfo: CommonAdsResp?) {
        // A null response, a null image and an empty URL all hide the ad.
        if (activityInfo?.imgUrl?.url.isNullOrEmpty()) {
            val scrollAdLayout = requireView().findViewById<FrameLayout>(R.id.scrollAdLayout)
            scrollAdLayout.visibility = View.GONE
            return
        }
        val scrollAdLayout = requireView().findViewById<FrameLayout>(R.id.scrollAdLayout)
        scrollAdLayout.visibility = View.VISIBLE
        val scrollAdImage = requireView().findViewById<WebImageView>(R.id.scrollAdImage)
        scrollAdImage.loadAvatar(activityInfo?.imgUrl?.url)

        val scrollAdClose = requireView().findViewById<ImageView>(R.id.scrollAdClose)
        // Closing only hides the layout. Nothing records the close, so the next showFirstPage with
        // an ad shows it again.
        scrollAdClose.setIntervalClickListener {
            val scrollAdLayout = requireView().findViewById<FrameLayout>(R.id.scrollAdLayout)
            scrollAdLayout.visibility = View.GONE
        }

        val scrollAdImages = requireView().findViewById<WebImageView>(R.id.scrollAdImage)
        scrollAdImages.setIntervalClickListener {
            // Clicking the image routes to the response's url, not to its image URL.
            SpecialUrlRouter.route(requireContext(), activityInfo?.url)
        }

    }


    /**
     * Null data keeps the current list, but the ad is re-rendered either way.
     */
    override fun showFirstPage(data: List<Any>?, activity: CommonAdsResp?) {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
        refreshLayout.finishRefresh()
        if (data != null) {
            adapter.setDataList(data)
        }
        renderBottomAd(activity)
    }


    override fun onAppointSuccess() {
        // Assumes the host activity is a BaseActivity; the dialog is shown only if the helper
        // returns one.
        NotificationDialogHelper
                .showHomeSuccessDialog(activity as BaseActivity, "发布后，会第一时间推送通知您")
                ?.show()
    }

    override fun onResume() {
        super.onResume()
        if (lastRefreshTime > 0) {
            val nowTime = Calendar.getInstance()
            // Example: last refresh at t, resume at t + 6 min gives 360000 ms > 300000, so a
            // refresh starts; at t + 4 min nothing happens.
            if (nowTime.timeInMillis - lastRefreshTime > refreshInterval) {
                val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                refreshLayout.autoRefresh()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter is released with the view, but the field keeps its reference.
        presenter?.onDestroy()
    }

}

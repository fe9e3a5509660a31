/*
 * Shows the community home page: a refreshable post feed, a banner, a two-column rank grid, a
 * rotating prize-report line and a row of topic tabs. initAfterCreate sets up the lists and
 * listeners. It then builds CommunityHomePresenter with callbacks for voting, deleting, reporting
 * and sharing, attaches this view and starts a refresh. The presenter answers through the
 * CommunityHomeView methods. showHomeData rebuilds every section, showFeed appends the next page,
 * showRecommendations replaces the feed after a tab change, and showVote updates the matching
 * posts and opens a dialog. sortType is shared by the tab presenters and the refresh and load-more
 * calls, so paging follows the chosen tab.
 */
package com.nortania.modules.community.page

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import community.homefeed.CommunityHomePresenter
import app.analytics.EventTracker
import app.permission.PermissionRequester
import app.nav.SpecialUrlRouter
import com.mylhyl.circledialog.CircleDialog
import com.mylhyl.circledialog.callback.ConfigButton
import com.mylhyl.circledialog.callback.ConfigTitle
import com.mylhyl.circledialog.params.ButtonParams
import com.mylhyl.circledialog.params.TitleParams
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.ads.CommonAdsResp
import com.nortania.modules.businesscommon.report.page.CommonReportActivity
import com.nortania.modules.community.model.CommunityBar
import com.nortania.modules.community.model.CommunityVoteResp
import com.nortania.modules.community.vh.CommunityItemPresenter
import com.nortania.modules.community.vh.CommunityTabPresenter
import com.nortania.modules.match.business.soccer.model.CommonTab
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.vmanager.page.ApplyWeMediaActivity
import com.nortania.modules.mine.service.UserLoginListener
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.share.view.ShareCountType
import com.nortania.modules.platform.share.view.SharePreviewPop
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_community.*
import java.util.Collections
import java.util.concurrent.TimeUnit

class CommunityFragment : BaseFragment(), CommunityHomeView {
    override fun getLayoutId(): Int
        = R.layout.fragment_community

    /**
     * Set near the end of initAfterCreate. Every use goes through ?., so calls made while it is
     * null do nothing.
     */
    private var presenter: CommunityHomePresenter? = null
    /**
     * Position in the current report list. It survives new lists and is reset to 0 when it no
     * longer fits; for example, index 4 with a new list of 3 restarts at 0.
     */
    private var reportIndex: Int = 0
    /**
     * Holds either the feed items or a single empty placeholder. showFeed appends to it; the other
     * show methods replace its contents.
     */
    private val articleAdapter = CommonSelfRefreshAdapter()
    private val rankAdapter = CommonSelfRefreshAdapter()
    private val tabAdapter = CommonSelfRefreshAdapter()
    /**
     * Sort key sent with every loadPage and refresh. It starts as "latest" and is replaced by the
     * tab field of whichever topic tab is picked.
     */
    private var sortType: String? = "latest"
    /**
     * Holds only the report-rotation timer subscription.
     */
    private val disposables = CompositeDisposable()

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        refreshLayout.apply {
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // true means reload from the start, false means fetch the next page. The reply
                    // comes back through showHomeData or showFeed, which stop the matching
                    // indicator.
                    presenter?.loadPage(true, sortType)
                }

                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    presenter?.loadPage(false, sortType)
                }
            })
        }

        articleList.layoutManager = LinearLayoutManager(context)
        articleList.setDefault()
        articleList.addItemDecoration(RvMiddleItemGap(DpiUtil.dp2px(4f), false, ColorUtils.getColorInt(com.nortania.core.R.color.c_EEEEEE), 0, 0, true))
        articleList.adapter = articleAdapter

        communityRankList.layoutManager = GridLayoutManager(context, 2)
        communityRankList.setDefault()
        communityRankList.addItemDecoration(RvGridDecoration(DpiUtil.dp2px(6f), DpiUtil.dp2px(6f), DpiUtil.dp2px(0f), DpiUtil.dp2px(0f)))
        communityRankList.adapter = rankAdapter

        community_wall_tab_recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        community_wall_tab_recycler.setDefault()
        community_wall_tab_recycler.adapter = tabAdapter

        // Any change in login state reloads the whole page, because autoRefresh fires the
        // onRefresh listener above.
        UserLoginManager.instance.bindObserver(this, object : UserLoginListener {
            override fun onLoginStateChanged(isLogin: Boolean) {
                refreshLayout.autoRefresh()
            }

            override fun onBaseInfoChanged(model: UserBaseInfoModel?) {
            }
        })

        posting.setIntervalClickListener {
            onPostClick()

            // Tracking runs after onPostClick, whether or not that call sent the user to login.
            EventTracker.instance.trackEventByName("community_post_click", emptyMap())
        }

        presenter = CommunityHomePresenter(
            voteCallback = { postId, voteType ->
                if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                    // The vote is sent only when launchLoginIfNeeded returns false.
                    presenter?.vote(postId, voteType)
                }
            },
            commentDelCallback = { commentId ->
                presenter?.deleteComment(commentId)
            },
            postDelCallback = { postId, bar ->
                when (bar) {
                    // REPORT opens the report screen for the post and DELETE asks the presenter to
                    // delete it. Any other bar value is ignored.
                    CommunityBar.REPORT -> CommonReportActivity.startForChatProhibitSpeak(requireActivity(), postId, false)
                    CommunityBar.DELETE -> presenter?.deletePost(postId)
                    else -> {
                    }
                }
            },
            shareCallback = { sharePre ->
                showShareDialog(sharePre)
            }).also { it.attachView(this) }

        // This must come after presenter is assigned. onRefresh calls presenter?.loadPage, which
        // would do nothing while presenter is still null.
        refreshLayout.autoRefresh()
    }

    override fun showVote(vote: CommunityVoteResp?) {
        if (vote == null) return

        // filterIsInstance skips placeholders and other item types. Every loaded item whose post
        // id equals vote.posts_id is marked, so if the same post appears more than once, each copy
        // updates.
        val itemList = articleAdapter.getDataList().filterIsInstance<CommunityItemPresenter>()
        itemList.forEach {
            if (it.itemData?.post_info?.post_id == vote.posts_id) {
                it.voteUp()
            }
        }

        // The dialog takes 70% of the width. Its title is vote.title, its body is vote_success
        // filled by VoteCountBinder, and its one positive button has no action of its own.
        CircleDialog.Builder()
                .setWidth(.7f)
            .configTitle(object : ConfigTitle {
                override fun onConfig(params: TitleParams) {
                    params.text = vote.title
                    params.textSize = 14
                    params.backgroundColor = resources.getColor(R.color.c_FFFDD36A)
                    params.textColor = resources.getColor(R.color.c_99FFFFFF)
                }
            })
                .setBodyView(R.layout.vote_success, VoteCountBinder(vote))
                .configPositive(object : ConfigButton {
                    override fun onConfig(params: ButtonParams) {
                        params.backgroundColor = resources.getColor(R.color.c_FFFDD36A)
                        params.textColor = resources.getColor(R.color.c_99FFFFFF)
                        params.textSize = 15
                    }
                })
                .setPositive("确定", NoOpClickListener)
            .show(fragmentManager)
    }

    override fun showFeed(feed: List<Any>) {
        // The load-more indicator stops even when the page is empty. An empty page leaves the list
        // unchanged.
        refreshLayout.finishLoadMore()
        if (feed.isNotEmpty()) {
            articleAdapter.appendList(feed)
        }
    }

    private fun showShareDialog(sharePre: String) {
        requireActivity().run {
            // The share preview opens only in the granted callback. The denied callback is empty,
            // so a refusal shows nothing.
            PermissionRequester.requestPermissions(this, getString(R.string.permission_title_save),
                getString(R.string.permission_content_save),
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES), {
                    // The cast needs the host activity to be a BaseActivity.
                    val pop = SharePreviewPop(requireActivity() as BaseActivity, sharePre, ShareCountType.SHARE_TYPE_COMMUNITY)
                    pop.showAtLocation(requireActivity().window?.decorView, 0, 0, 0)
                }, {})
        }
    }

    private fun onPostClick() {
        // This runs only when launchLoginIfNeeded returns false. If baseInfo or is_apply_merchant
        // is null, it returns with no message.
        if (!UserLoginManager.instance.launchLoginIfNeeded()) {
            val baseInfo = UserLoginManager.instance.baseInfo
            val status: String? = baseInfo?.is_apply_merchant
            if (status == null) {
                return
            }

            // "2" routes to post_publish_url. "0" and "3" show a toast and open
            // ApplyWeMediaActivity, while "1" only shows a toast. Any other value does nothing.
            when (status) {
                "0" -> {
                    ArenaToast.toast("您尚未是店主，成为店主后可发帖")

                    val intent = Intent(context, ApplyWeMediaActivity::class.java)
                    startActivity(intent)
                }
                "1" -> ArenaToast.toast("您提交资料正在审核中")
                "2" -> {
                    SpecialUrlRouter.route(requireContext(), baseInfo?.post_publish_url)
                }
                "3" -> {
                    ArenaToast.toast("申请审核失败，请重新编辑提交")

                    val intent = Intent(context, ApplyWeMediaActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onDestroy() {
        presenter?.onDestroy()

        // dispose is final and leaves the composite unusable. The earlier clear in onDestroyView
        // leaves it usable if the view is created again.
        disposables.dispose()

        super.onDestroy()
    }

    override fun showHomeData(
        communityImgs: List<CommonAdsResp>?,
        communityRanks: List<Any>,
        historyPrize: List<String>?,
        topics: List<CommonTab>?,
        hotFeed: List<Any>
    ) {
        // The refresh indicator ends first. Each section is then hidden when its data is null or
        // empty, or else shown and filled from the new data.
        refreshLayout.finishRefresh()
        if (communityImgs.isNullOrEmpty()) {
            communityBanner.visibility = View.GONE
        } else {
            communityBanner.visibility = View.VISIBLE
            communityBanner.setBannerData(R.layout.item_community_banner, communityImgs)
            // setBannerData gives each page the item_community_banner layout, and
            // BannerImageLoader then puts the image into it.
            communityBanner.loadImage(BannerImageLoader)

            communityBanner.setOnItemClickListener { _, model, _, _ ->
                if (model is CommonAdsResp && (model.url?.length ?: 0) > 0) {
                    SpecialUrlRouter.route(requireContext(), model.url)
                }
            }
        }

        if (communityRanks.isEmpty()) {
            communityRankList.visibility = View.GONE
        } else {
            communityRankList.visibility = View.VISIBLE
            // setDataList replaces the grid's previous ranks instead of adding to them.
            rankAdapter.setDataList(communityRanks)
        }

        if (historyPrize.isNullOrEmpty()) {
            communityPrizeLayout.visibility = View.GONE
        } else {
            communityPrizeLayout.visibility = View.VISIBLE
            initReportView(historyPrize)
        }

        // 话题列表
        val presenterList = ArrayList<CommunityTabPresenter>()
        topics?.forEach {
            // Each topic gets a presenter that starts with the current sortType. Picking a tab
            // stores its tab as sortType, shows the loading dialog and asks the presenter to
            // refresh. It then marks that tab as selected on every presenter built in this same
            // call. The reply goes to showRecommendations, which closes the dialog.
            presenterList.add(CommunityTabPresenter(it, sortType) { tabModel ->
                sortType = tabModel.tab
                showLoadingFloatDialog()
                presenter?.refresh(sortType)
                presenterList.forEach { presenter ->
                    presenter.selectedTabName = tabModel.tab
                }
            })
        }
        // The title is shown even when topics is null; in that case the tab list is emptied.
        communityTitle.visibility = View.VISIBLE
        tabAdapter.setDataList(presenterList)

        if (hotFeed.isNotEmpty()) {
            articleAdapter.setDataList(hotFeed)
        } else {
            // An empty hot feed shows a single placeholder instead of a blank list.
            articleAdapter.setDataList(Collections.singletonList(EmptyViewFactory.createEmpty()))
        }
    }

    override fun showRecommendations(recommendations: List<Any>) {
        // Closes the loading dialog opened by a tab click, whether or not any items came back.
        dismissLoadingFloatDialog()
        if (recommendations.isNotEmpty()) {
            articleAdapter.setDataList(recommendations)
        } else {
            articleAdapter.setDataList(Collections.singletonList(EmptyViewFactory.createEmpty()))
        }
    }

    override fun onDestroyView() {
        // clear stops the report timer but keeps the composite usable for the next view.
        disposables.clear()
        super.onDestroyView()
    }

    private fun initReportView(reports: List<String>) {
        // After setFactory, the ViewSwitcher holds two children. This check means the factory is
        // set up only once; the shown line and the timer follow each new list.
        if (reportView.childCount < 2) {
            // Each child inflates layout_report_item with no parent.
            reportView.setFactory(object : ViewSwitcher.ViewFactory {
                override fun makeView(): View {
                    return LayoutInflater.from(context).inflate(R.layout.layout_report_item, null)
                }
            })
        }

        if (reportIndex >= reports.size) {
            reportIndex = 0
        }
        // The current child shows the line right away, before the timer starts for the new list.
        setReportText(reportView.currentView, reports[reportIndex])
        // Stops any timer from an earlier list, so only one rotation runs at a time.
        disposables.clear()
        scheduleReportRotation(reports)
    }

    private fun setReportText(textView: View, text: String) {
        val reportView = textView.findViewById<TextView>(R.id.report_led_content)
        reportView.text = text
    }

    private fun showNextReport(reports: List<String>) {
        // The index wraps around; with 3 reports, index 2 goes to 3 and falls back to 0.
        reportIndex++
        if (reportIndex >= reports.size) {
            reportIndex = 0
        }

        val report = reports[reportIndex]

        // The text is written into the hidden child before showNext swaps it into view.
        val textView: View = reportView.nextView
        setReportText(textView, report)
        reportView.showNext()
    }

    // Switches to the next report line every 2.5 seconds while there is more than one
    private fun scheduleReportRotation(reports: List<String>) {
        if (reports.size <= 1) return;

        // The timer ticks on an io thread, and observeOn moves handling to the main thread before
        // views are touched. The subscription is cleared with the view or a new list, and disposed in onDestroy.
        Observable.interval(2500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer<Long> {
                    // Each tick moves the line forward by one step, using the list that was passed
                    // in when this timer started.
                    showNextReport(reports)
                })
                .apply {
                    disposables.add(this)
                }
    }
}

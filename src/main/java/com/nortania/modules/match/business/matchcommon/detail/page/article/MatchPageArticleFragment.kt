/*
 * Shows the plans for one match under four radio options, each labelled with a count. setParams
 * must run before the view is created, because initAfterCreate builds a
 * MatchPageArticlePresenterImpl from the stored ids and then asks for the counts. showPlanTabs
 * labels the buttons, picks a starting option and starts a refresh. The presenter answers through
 * showArticles for a refresh and through appendArticles for pull-up loading. The presenter tracks
 * paging itself, while this fragment only keeps the chosen option.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.clearAllDecoration
import com.nortania.core.view.rv.clearDefaultAnim
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.event.BaseEventChildPageFragment
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.matchcommon.detail.listener.RetryListener
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.matchcommon.detail.model.MatchPlanTabModel
import com.nortania.sk.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.util.Collections

/**
 * 方案
 */
class MatchPageArticleFragment : BaseEventChildPageFragment(), MatchPageArticleView, RetryListener {
    /**
     * Copied into the presenter when it is built in initAfterCreate, so a later setParams call
     * does not reach its requests.
     */
    private var matchId: String? = null
    /**
     * Also read live by showArticles to pick the empty-state icon.
     */
    private var sportId: String? = null
    private var parent: DetailLoadListener? = null
    private var presenter: MatchPageArticlePresenter? = null
    /**
     * Holds the selected option from 1 to 4, which is passed to the presenter as playType; despite
     * the name, it is not a page number.
     */
    private var currentPage = 1
    private val adapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()

    override fun getLayoutId(): Int {
        return R.layout.match_page_article_fragment
    }

    /**
     * Only the match id, sport id and parent are kept; call this before the view is created so the
     * presenter gets the ids.
     */
    fun setParams(
        tab: CommonTabModel,
        matchId: String?,
        sportId: String,
        parent: DetailLoadListener,
        matchBaseInfo: MatchBaseInfo?
    ) {
        this.matchId = matchId
        this.sportId = sportId
        this.parent = parent
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.pageArticleRv).clearDefaultAnim()
        requireView().findViewById<RecyclerView>(R.id.pageArticleRv).clearAllDecoration()
        requireView().findViewById<RecyclerView>(R.id.pageArticleRv).layoutManager =
            LinearLayoutManager(
                contentView.context
            )
        requireView().findViewById<RecyclerView>(R.id.pageArticleRv).addItemDecoration(
            RvMiddleItemGap(
                DpiUtil.dp2px(0.5f),
                false,
                ColorUtils.getColorInt(R.color.c_F3F3F3),
                DpiUtil.dp2px(16f),
                DpiUtil.dp2px(16f),
                true,
            )
        )
        requireView().findViewById<RecyclerView>(R.id.pageArticleRv).adapter = adapter

        // The view is attached before loadPlanTabs runs, so the count result has somewhere to go.
        presenter = MatchPageArticlePresenterImpl(sportId, matchId)
        presenter!!.attachView(this)

        requireView().findViewById<SmartRefreshLayout>(R.id.pageArticleLoadLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Passing refresh false makes the presenter advance its own page for the current
            // option.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                parent?.onDataLoaded()
                presenter?.loadArticles(false, currentPage)
            }

            // A pull-down refresh reloads the current option from page 1.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                presenter?.loadArticles(true, currentPage)
            }
        })
        requireView().findViewById<RadioGroup>(R.id.matchPlanRadioGroup).setOnCheckedChangeListener(
            object : RadioGroup.OnCheckedChangeListener {
                override fun onCheckedChanged(group: RadioGroup, i: Int) {
                    // An id outside these four leaves currentPage unchanged but still triggers the
                    // refresh below.
                    when (i) {
                        R.id.matchPlanRadioChuan -> currentPage = 1
                        R.id.matchPlanRadioDan -> currentPage = 2
                        R.id.matchPlanRadioGoal -> currentPage = 3
                        R.id.matchPlanRadioHalf -> currentPage = 4
                    }
                    presenter?.loadArticles(true, currentPage)
                }
            })
        // No article load starts here; the first one comes from showPlanTabs once the counts
        // arrive.
        presenter?.loadPlanTabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The presenter clears its view and disposes its streams, and the field is nulled so that
        // later listener calls do nothing.
        presenter?.onDestroy()
        presenter = null
    }

    @SuppressLint("SetTextI18n")
    override fun showPlanTabs(tab: List<MatchPlanTabModel>?) {
        // Anything other than exactly four tabs leaves the button text as it is and starts no
        // article load. A pull-down refresh or onRetry can still load articles.
        if (tab == null || tab.isEmpty()) {
            return
        }
        if (tab.size != 4) {
            return
        }
        val listener = requireView().findViewById<RadioButton>(R.id.matchPlanRadioChuan)
        // A tab with count 12 shows its name followed by "(12)", and a null count shows "(0)".
        listener.text = tab.get(0).tabName + "(" + (tab.get(0).count ?: 0) + ")"
        val danBtn = requireView().findViewById<RadioButton>(R.id.matchPlanRadioDan)
        danBtn.text = tab.get(1).tabName + "(" + (tab.get(1).count ?: 0) + ")"
        val goalBtn = requireView().findViewById<RadioButton>(R.id.matchPlanRadioGoal)
        goalBtn.text = tab.get(2).tabName + "(" + (tab.get(2).count ?: 0) + ")"
        val halfBtn = requireView().findViewById<RadioButton>(R.id.matchPlanRadioHalf)
        halfBtn.text = tab.get(3).tabName + "(" + (tab.get(3).count ?: 0) + ")"
        // select the first tab that has any plans
        var selectedIndex = 0
        for (i in 0 until tab.size) {
            if ((tab.get(i).count ?: 0) > 0) {
                selectedIndex = i
                break
            }
        }
        currentPage = selectedIndex + 1
        // If check changes the checked button, the group listener also starts a refresh. The
        // refresh below then disposes that stream through the presenter's refresh path and starts
        // again at page 1.
        requireView().findViewById<RadioGroup>(R.id.matchPlanRadioGroup)
            .check(
                if (selectedIndex == 0) R.id.matchPlanRadioChuan
                else if (selectedIndex == 1) R.id.matchPlanRadioDan
                else if (selectedIndex == 2) R.id.matchPlanRadioGoal
                else R.id.matchPlanRadioHalf
            )
        presenter?.loadArticles(true, currentPage)
    }

    override fun showArticles(list: List<Any>?) {
        // If the view is gone, the result is dropped before any layout is touched.
        if (isViewUncreated()) {
            return
        }
        // The refresh indicator is stopped before the unsafe-state check, so it stops even when
        // the list is not shown.
        requireView().findViewById<SmartRefreshLayout>(R.id.pageArticleLoadLayout).finishRefresh()
        if (isUnSafeState()) {
            return
        }
        // The parent is told on every shown result, including the empty one.
        parent?.onLoadingChanged(true)
        // A failure (null) and an empty page both show a single placeholder. Its icon depends on
        // whether the sport id is "1", the value FootballMatchTabRequest sends.
        if (list == null || list.isEmpty()) {
            val emptyModel = EmptyViewFactory.createEmpty()
            emptyModel.iconRes =
                if (sportId == "1") R.mipmap.common_empty_icon else R.mipmap.match_icon_empty_basket
            adapter.setDataList(Collections.singletonList(emptyModel))
        } else {
            adapter.setDataList(list)
        }
    }

    override fun appendArticles(list: List<Any>?) {
        if (isViewUncreated()) {
            return
        }
        // The load-more indicator is stopped first. A failed page arrives here as null and an
        // empty one as an empty list, and either is handed to appendList.
        requireView().findViewById<SmartRefreshLayout>(R.id.pageArticleLoadLayout).finishLoadMore()
        adapter.appendList(list)
    }

    override fun onRetry() {
        // Reloads the currently selected option from page 1.
        presenter?.loadArticles(true, currentPage)
    }
}

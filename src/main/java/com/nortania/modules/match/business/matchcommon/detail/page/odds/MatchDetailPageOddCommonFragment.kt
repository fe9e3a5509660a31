/*
 * Shows a match's odds in a list, with an optional banner ad above it and a segmented switch that
 * picks the odd type. A host calls bindMatchInfo first to store match and team data.
 * initAfterCreate then passes those values to a presenter that the subclass builds; the presenter
 * loads data and calls back through renderOddTypeList, renderDataList, renderList or refreshList
 * to fill the odds adapter. The selected oddType is shared state: it filters incoming results and
 * picks which per-type cache is refilled. Company pickers open a bottom popup and send the chosen
 * company back to the presenter through updateOdds or showOddItem.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AdClickTracker
import app.nav.SpecialUrlRouter
import com.flyco.tablayout.SegmentTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.rv.clearDefaultAnim
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.event.BaseEventChildPageFragment
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.businesscommon.ads.ScreenWidthAdPresenter
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.matchcommon.detail.listener.RetryListener
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.matchcommon.detail.page.odds.common.OddsEditPage
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsBook
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddCompanyBean
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataBean
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddCompanyClickListener
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.NewOddHistoryPayTitlePresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddHistoryPayTitlePresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddTableListener
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddTrendItemPresenter
import com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.OddTrendListener
import com.nortania.modules.match.business.matchcommon.view.BottomOddScrollSelectPop
import com.nortania.modules.match.business.matchcommon.view.CustomLinearLayoutManager
import com.nortania.sk.R

/**
 * Subclasses supply the presenter and configure the switch tabs. The listener interfaces route
 * row, trend and company clicks from the list cells back to this fragment.
 */
abstract class MatchDetailPageOddCommonFragment : BaseEventChildPageFragment(),
    OddsListView, RetryListener, OddCompanyClickListener, OddTrendListener, OddTableListener {
    private var matchId: String? = null
    protected var sportId: String? = null
        private set
    /**
     * Taken from the tournament's reverse flag and handed to the presenter when it is created.
     */
    private var isReverse = false
    private var tournamentId: String? = null
    private var homeTeamId: String? = null
    private var awayTeamId: String? = null
    private var homeTeamName: String? = null
    private var awayTeamName: String? = null
    /**
     * Holds the odds rows: renderList appends to it, and the other render methods replace its
     * whole content.
     */
    protected val oddAdapter = CommonSelfRefreshAdapter()
    private val bannerAdapter = CommonSelfRefreshAdapter()
    private var parentPresenter: DetailLoadListener? = null
    protected var tabModel: CommonTabModel? = null
        private set
    protected var oddPresenter: MatchDetailOddView? = null
        private set
    /**
     * Current selection, Europe by default; renderOddTypeList compares it by its type field, not
     * by identity.
     */
    protected var oddType = OddType.ODD_TYPE_EUROPE

    /**
     * Must run before initAfterCreate, because createOddPresenter reads these fields there;
     * calling it later leaves the presenter built with nulls.
     */
    open fun bindMatchInfo(tabModel: CommonTabModel, matchId: String?, sportId: String, parentPresenter: DetailLoadListener, base: MatchBaseInfo?) {
        this.tabModel = tabModel
        this.matchId = matchId
        this.parentPresenter = parentPresenter
        this.sportId = sportId
        // Only a reverse value of exactly 1 counts, so a null base, a null tournament or any other
        // value gives false.
        isReverse = base?.tournament?.reverse == 1
        tournamentId = base?.tournament?.tournamentId
        homeTeamId = base?.homeInfo?.teamId
        awayTeamId = base?.awayInfo?.teamId
        homeTeamName = base?.homeInfo?.cnAlias
        awayTeamName = base?.awayInfo?.cnAlias
    }

    override fun getLayoutId(): Int = R.layout.match_fragment_detail_odds_match_common

    override fun initAfterCreate(view: View, savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.matchDetailOddsList)
        recyclerView.layoutManager = CustomLinearLayoutManager(view.context)
        recyclerView.clearDefaultAnim()
        recyclerView.adapter = oddAdapter
        val adRecyclerView = requireView().findViewById<ArenaRecyclerView>(R.id.matchOddAdRecyclerView)
        adRecyclerView.layoutManager = LinearLayoutManager(view.context)
        adRecyclerView.clearAnimation()
        adRecyclerView.adapter = bannerAdapter


        // The presenter is created only once the views exist, and it is given this fragment as its
        // data view before the first load.
        oddPresenter = createOddPresenter(matchId, tournamentId, homeTeamId, awayTeamId, homeTeamName, awayTeamName, isReverse)
        oddPresenter?.setOddData(this)
        // The first load is always Europe, which matches the default value of oddType.
        oddPresenter?.showLoading(OddType.ODD_TYPE_EUROPE)

        tabModel?.let { tab ->
            val item = tab.banner
            // The banner row is added only when both the banner and its image URL are present;
            // otherwise bannerAdapter stays empty.
            if (item != null && item.imgUrl != null) {
                val data = ScreenWidthAdPresenter(item) { AdClickTracker.trackAdClick("比赛详情-指数页广告位", item.url, item.content, item.id) }
                bannerAdapter.setDataList(listOf(data))
            }
        }

        val matchItemSwitch = requireView().findViewById<SegmentTabLayout>(R.id.matchDetailOddsSwitch)
        matchItemSwitch.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                onOddTypeSelected(position)
            }

            // Reselecting the current tab does nothing, so a second tap on the same tab does not
            // reload it.
            override fun onTabReselect(position: Int) {

            }
        })
        setupSwitch(matchItemSwitch)
    }

    /**
     * Maps the tab position to a type: 0 gives Europe, 1 gives Asia, and any other position (2, 3,
     * …) gives Ball. No position reaches ODD_TYPE_KAI_LI here, but an override can. The type is
     * stored before showEmpty is called, so later results are filtered against the new tab.
     */
    open fun onOddTypeSelected(position: Int) {
        val oddType = when (position) {
            0 -> OddType.ODD_TYPE_EUROPE
            1 -> OddType.ODD_TYPE_ASIA
            else -> OddType.ODD_TYPE_BALL
        }
        this.oddType = oddType
        oddPresenter?.showEmpty(oddType)
    }

    abstract fun createOddPresenter(
        matchId: String?, tournamentId: String?, homeTeamId: String?, awayTeamId: String?,
        homeTeamName: String?, awayTeamName: String?, isReverse: Boolean?
    ): MatchDetailOddView

    abstract fun setupSwitch(matchItemSwitch: SegmentTabLayout?)
    override fun renderList(itemList: List<Any>) {
        if (isUnSafeState) return
        // An empty list is ignored instead of appended, so existing rows stay as they are.
        if (itemList.isEmpty()) return
        oddAdapter.appendList(itemList)
    }

    override fun renderOddsBooks(books: ArrayList<NewMatchOddsBook>, matchId: String, oddType: OddType) {
        if (isUnSafeState) return
        // Opens the odds edit screen with the books, the match id and the type it was called with.
        OddsEditPage.start(requireContext(), books, matchId, oddType)
    }

    /**
     * These per-type caches are written only by fillOddItems in this class; because they are
     * protected, subclasses can read them.
     */
    protected val europeItems = arrayListOf<Any>()
    protected val asiaItems = arrayListOf<Any>()
    protected val ballItems = arrayListOf<Any>()
    protected val kaiLiItems = arrayListOf<Any>()
    protected val otherItems = arrayListOf<Any>()

    // Caches the items of one odd type, or an empty placeholder when there are none
    private fun fillOddItems(oddType: OddType, list: List<Any>?) {
        // Each branch clears its cache first, so a cache never mixes old and new results. A null
        // or empty list leaves exactly one empty placeholder. Any type other than the four named
        // ones goes to otherItems.
        when (oddType) {
            OddType.ODD_TYPE_EUROPE -> {
                europeItems.clear()
                if (list.isNullOrEmpty()) {
                    europeItems.add(EmptyViewFactory.createEmpty())
                } else {
                    europeItems.addAll(list)
                }
            }

            OddType.ODD_TYPE_ASIA -> {
                asiaItems.clear()
                if (list.isNullOrEmpty()) {
                    asiaItems.add(EmptyViewFactory.createEmpty())
                } else {
                    asiaItems.addAll(list)
                }
            }

            OddType.ODD_TYPE_BALL -> {
                ballItems.clear()
                if (list.isNullOrEmpty()) {
                    ballItems.add(EmptyViewFactory.createEmpty())
                } else {
                    ballItems.addAll(list)
                }
            }

            OddType.ODD_TYPE_KAI_LI -> {
                kaiLiItems.clear()
                if (list.isNullOrEmpty()) {
                    kaiLiItems.add(EmptyViewFactory.createEmpty())
                } else {
                    kaiLiItems.addAll(list)
                }
            }

            else -> {
                otherItems.clear()
                if (list.isNullOrEmpty()) {
                    otherItems.add(EmptyViewFactory.createEmpty())
                } else {
                    otherItems.addAll(list)
                }
            }
        }
    }

    override fun renderOddTypeList(oddType: OddType, ret: List<Any>?) {
        if (isUnSafeState) return
        // Results for a type other than the selected one are dropped. For example, Asia data that
        // arrives after the user has switched to Ball neither updates a cache nor touches the
        // list.
        if (this.oddType.type == oddType.type) {
            fillOddItems(oddType, ret)
            parentPresenter?.onLoadingChanged(true)
            if (ret.isNullOrEmpty()) {
                // The adapter shows createEmpty(true), while the cache stores createEmpty() with
                // no argument.
                oddAdapter.setDataList(listOf(EmptyViewFactory.createEmpty(true)))
            } else {
                oddAdapter.setDataList(ret)
            }
        }
    }

    override fun renderDataList(dataShow: List<Any>?, needClick: Boolean?) {
        if (isUnSafeState) return
        parentPresenter?.onLoadingChanged(true)
        // Unlike renderOddTypeList, nothing is filtered here; the data is cached under whatever
        // oddType is selected right now.
        fillOddItems(oddType, dataShow)
        if (dataShow.isNullOrEmpty()) {
            oddAdapter.setDataList(listOf(EmptyViewFactory.createEmpty(true)))
        } else {
            oddAdapter.setDataList(dataShow)
        }
    }

    override fun refreshList() {
        if (isUnSafeState) return
        // Marks loading as not done and shows a bare empty placeholder until the next render call.
        parentPresenter?.onLoadingChanged(false)
        oddAdapter.setDataList(listOf(EmptyViewFactory.createEmpty()))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is destroyed only after the fragment's own teardown has run.
        oddPresenter?.onDestroy()
    }

    override fun onRetry() {
        // Retry reloads the currently selected type, not the Europe default used on the first
        // load.
        oddPresenter?.showLoading(oddType)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // A missing id is sent as an empty string, so both event parameters are always
            // present.
            putEventParam("match_id", matchId ?: "")
            putEventParam("sport_id", sportId ?: "")
        }
    }

    override fun onTitleRowsUpdated(currentIndex: Int, companyPayList: List<OddTableDataBean>, isHistoryPay: Boolean, isHomeTeam: Boolean, presenter: NewOddHistoryPayTitlePresenter) {
        val options = arrayListOf<String>()
        // A null name becomes an empty string, so each popup position still lines up with the same
        // index in companyPayList.
        companyPayList.forEach { bean -> options.add(bean.companyName ?: "") }
        if (isUnSafeState) return
        val popup = BottomOddScrollSelectPop()
        popup.initList(options)
        popup.selectIndex(currentIndex) { position: Int, _: String ->
            if (currentIndex == position) return@selectIndex
            presenter.updateIndex(position)
            // The selected position is used both as the row index and to look up that company's
            // id.
            oddPresenter?.updateOdds(presenter.oddType, position, companyPayList[position].companyId, isHistoryPay, isHomeTeam)
        }
        fragmentManager?.let { popup.show(it, "dialog") }
    }

    override fun onRowsUpdated(currentIndex: Int, companyPayList: List<OddTableDataBean>, isHistoryPay: Boolean, isHomeTeam: Boolean, presenter: OddHistoryPayTitlePresenter) {
        val options = arrayListOf<String>()
        // Same flow as onTitleRowsUpdated, but the selection is written to presenter.position.
        companyPayList.forEach { bean -> options.add(bean.companyName ?: "") }
        val popup = BottomOddScrollSelectPop()
        popup.initList(options)
        popup.selectIndex(currentIndex) { position: Int, _: String ->
            if (currentIndex == position) return@selectIndex
            presenter.position = position
            oddPresenter?.updateOdds(presenter.oddType, position, companyPayList[position].companyId, isHistoryPay, isHomeTeam)
        }
        fragmentManager?.let { popup.show(it, "dialog") }
    }

    override fun onCompanyClicked(url: String) {
        // The company URL is handed to SpecialUrlRouter with the hosting activity.
        SpecialUrlRouter.route(requireActivity(), url)
    }

    override fun onOddsChanged(index: Int, companyId: Int?, companyList: List<OddCompanyBean>?, presenter: OddTrendItemPresenter?, otherCompanyId: Int?) {
        // With no companies there is nothing to pick, so no popup opens.
        if (companyList.isNullOrEmpty()) return
        val options = arrayListOf<String>()
        val companyOptions = arrayListOf<OddCompanyBean>()
        var selectedIndex = 0
        // The second company slot also offers an empty choice
        if (index == 1) {
            val emptyCompany = OddCompanyBean()
            emptyCompany.companyName = "无"
            emptyCompany.companyId = null
            companyOptions.add(emptyCompany)
        }
        companyOptions.addAll(companyList)
        // The last entry whose id equals companyId wins; if none match, the index stays 0.
        // Example: with index 1 and companyId equal to companyList[0]'s id, selectedIndex is 1,
        // because the placeholder sits at 0.
        for (i in companyOptions.indices) {
            val bean = companyOptions[i]
            if (bean.companyId == companyId) {
                selectedIndex = i
            }
            options.add(bean.companyName ?: "")
        }
        val popup = BottomOddScrollSelectPop()
        popup.initList(options)
        popup.selectIndex(selectedIndex) { position: Int, _: String ->
            if (selectedIndex == position) return@selectIndex
            val selected = companyOptions[position]
            // Picking the company already chosen in the other slot shows a toast and keeps the
            // current choice. When both ids are null, choosing the placeholder is blocked in the
            // same way.
            if (selected.companyId == otherCompanyId) {
                ArenaToast.toast("重复选择")
                return@selectIndex
            }
            if (index == 0) {
                presenter?.data?.firstCompany = companyOptions[position]
            }
            if (index == 1) {
                presenter?.data?.secondCompany = companyOptions[position]
            }
            // The placeholder has a null id, so a null string is passed for it; index tells the
            // presenter which slot changed.
            oddPresenter?.showOddItem(presenter?.oddType!!, selected.companyId?.toString(), index, presenter)
        }
        fragmentManager?.let { popup.show(it, "dialog") }
    }
}

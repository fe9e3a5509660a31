/*
 * Shows a match's data comparison list, plus a back-to-top button that appears once the list has
 * scrolled far. setup must run first, because initAfterCreate passes its sport id, match id and
 * base info to a SoccerNativeDataPresenter. That presenter also gets a callback that opens the
 * compare edit dialog, and initAfterCreate then starts loading. onNativeDataLoaded fills the
 * adapter and reports success to the parent on every delivery, and onRetry repeats the same load.
 */
package com.nortania.modules.match.business.soccer.detail.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.sp.PreferencesUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.main.business.MainSpManager
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.modules.match.business.matchcommon.detail.listener.RetryListener
import com.nortania.modules.match.business.matchcommon.detail.model.MatchBaseInfo
import com.nortania.modules.match.business.soccer.detail.contract.SoccerNativeDataPresenter
import com.nortania.modules.match.business.soccer.detail.model.CompareEditConfig
import com.nortania.modules.match.business.soccer.detail.view.CompareEditDialog
import com.nortania.sk.R
import kotlin.math.abs

/**
 * 数据对比
 */
class SoccerNativeDataFragment : BaseFragment(), RetryListener, NativeDataView {

    private var sportId: String? = null
    private var matchId: String? = null
    private var parentCallback: DetailLoadListener? = null
    private var matchBaseInfo: MatchBaseInfo? = null

    private var presenter: SoccerNativeDataPresenter? = null

    private val adapter = CommonSelfRefreshAdapter()

    fun setup(
        tab: CommonTabModel,
        matchId: String?,
        sportId: String,
        parentCallback: DetailLoadListener,
        matchBaseInfo: MatchBaseInfo?,
    ) {
        this.sportId = sportId
        this.matchId = matchId
        this.parentCallback = parentCallback
        this.matchBaseInfo = matchBaseInfo
    }

    override fun getLayoutId(): Int
        = R.layout.match_soccer_native_data_fragment


    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        (getCachedView(R.id.oddSoccerDataRecyclerView) as ArenaRecyclerView).apply {
            this.layoutManager = LinearLayoutManager(this@SoccerNativeDataFragment.context)
            this.adapter = this@SoccerNativeDataFragment.adapter
        }
        presenter = SoccerNativeDataPresenter(
            sportId,
            matchId,
            matchBaseInfo,
            { showCompareEditDialog() })
            .apply { attachView(this@SoccerNativeDataFragment) }
        // The screen height is read only once here, so the threshold stays fixed for this view.
        val scrollHeight = ScreenUtils.getScreenHeight()
        (getCachedView(R.id.oddSoccerDataRecyclerView) as ArenaRecyclerView).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                // This is the listener's own scroll total. It starts at 0, goes negative as the
                // list scrolls down and moves back toward 0 on upward scrolls, including the
                // smooth scroll to the top.
                private var mMove = 0

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    mMove -= dy
                    // Example: with a 2000 px screen height the threshold is 3000. After scrolling
                    // 3000 px down, mMove is -3000 and the button shows; scrolling back up 500 px
                    // hides it again.
                    if (abs(mMove) - (scrollHeight * 1.5).toInt() >= 0) {
                        (getCachedView(R.id.moveTopImg) as ImageView).visibility =
                            View.VISIBLE
                    } else {
                        (getCachedView(R.id.moveTopImg) as ImageView).visibility =
                            View.INVISIBLE
                    }
                }
            })
        (getCachedView(R.id.moveTopImg) as ImageView).setIntervalClickListener {
            (getCachedView(R.id.oddSoccerDataRecyclerView) as ArenaRecyclerView)
                .smoothScrollToPosition(0)
        }
        // Loading starts only after the list, the presenter, the scroll listener and the button
        // are all set up.
        loadData()
    }

    override fun onNativeDataLoaded(result: List<Any>) {
        // Nothing is applied in an unsafe state. Otherwise the parent is told loading succeeded
        // before the list replaces the adapter data.
        if (isUnSafeState) {
            return
        }
        parentCallback?.onLoadingChanged(true)
        adapter.dataList = result
    }

    private fun loadData() {
        presenter?.load(sportId, matchId)
    }

    /**
     * The preferences are taken when the fragment is constructed, not when the dialog opens.
     */
    private val sp: PreferencesUtil = MainSpManager.instance.prefs
    private fun showCompareEditDialog() {
        if (isUnSafeState) return
        // The saved config is read again each time the dialog opens, and a null result falls back
        // to a default CompareEditConfig.
        val config =
            sp.getObjectFromJson("key_native_data_compare_edit", CompareEditConfig::class.java)
        val validConfig = config ?: CompareEditConfig()
        // The dialog's callback asks the presenter to rebuild the compare section.
        CompareEditDialog(validConfig) {
            presenter?.buildCompareSection()
        }.show(requireFragmentManager(), "dialog")
    }

    override fun onDestroyView() {
        // The presenter is released before the base class tears down the view.
        presenter?.release()
        super.onDestroyView()
        clearViewCache()
    }

    override fun onRetry() {
        presenter?.load(sportId, matchId)
    }

    /**
     * Lazily created map from layout id to the view found for it, emptied in onDestroyView.
     */
    private var viewCache: HashMap<Int, View?>? = null

    fun clearViewCache() {
        viewCache?.clear()
    }

    // 按 id 缓存已查找到的视图
    fun getCachedView(resId: Int): View? {
        var cache = viewCache
        if (cache == null) {
            cache = HashMap()
            viewCache = cache
        }
        // A stored null is treated as a miss and searched for again on the next call.
        var cachedView = cache[resId]
        if (cachedView == null) {
            // Without a view, null is returned and nothing is stored. Callers here cast the
            // result, so they must run while the view exists.
            val root = view ?: return null
            cachedView = root.findViewById(resId)
            cache[resId] = cachedView
        }
        return cachedView
    }

}

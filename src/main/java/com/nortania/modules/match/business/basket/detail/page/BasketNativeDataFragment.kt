/*
 * Shows a basketball match's data tab as a scrolling list. setMatchParams stores the match id,
 * sport id, base info and parent listener, and initAfterCreate later reads them. initAfterCreate
 * passes those values to a BasketNativeDataPresenter, attaches the fragment as its view and starts
 * loading. The presenter returns rows through showData, which fills the adapter and notifies the
 * parent. A back-to-top image appears after roughly 1.5 screen heights of scrolling, and the
 * presenter is detached in onDestroyView.
 */
package com.nortania.modules.match.business.basket.detail.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.match.business.basket.detail.contract.BasketNativeDataPresenter
import com.nortania.modules.match.business.basket.detail.model.MatchBasketBaseInfo
import com.nortania.modules.match.business.matchcommon.detail.listener.DetailLoadListener
import com.nortania.sk.R
import kotlin.math.abs

/**
 * 篮球---数据
 */
class BasketNativeDataFragment : BaseFragment(), NativeDataView {

    //赛事id
    private var matchId: String? = null

    //体育类型
    private var sportId: String? = null

    /**
     * Receives onLoadingChanged(true) every time a result reaches showData.
     */
    private var parent: DetailLoadListener? = null

    //比赛基础信息
    private var matchBaseInfo: MatchBasketBaseInfo? = null

    private var presenter: BasketNativeDataPresenter? = null

    /**
     * Kept as a field, so a recreated view's RecyclerView is given this same adapter instance.
     */
    private val adapter = CommonSelfRefreshAdapter()

    fun setMatchParams(
        tab: CommonTabModel,
        matchId: String?,
        sportId: String,
        parent: DetailLoadListener,
        matchBaseInfo: MatchBasketBaseInfo?
    ) {
        this.matchId = matchId
        this.sportId = sportId
        this.parent = parent
        this.matchBaseInfo = matchBaseInfo
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_basket_native_data
    }

    /**
     * Results are dropped while isUnSafeState() is true; otherwise the parent is notified before
     * the adapter's list is replaced.
     */
    override fun showData(result: List<Any>) {
        if (isUnSafeState())
            return
        parent?.onLoadingChanged(true)
        adapter.setDataList(result)
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        val recyclerView = requireView().findViewById<ArenaRecyclerView>(R.id.oddBasketDataRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.clearAnimation()
        recyclerView.adapter = adapter

        // Built from the fields stored by setMatchParams, so values passed after this point do not
        // reach the presenter.
        presenter = BasketNativeDataPresenter(sportId, matchId, matchBaseInfo)
        presenter?.attachView(this)

        val baseHeight = ScreenUtils.getScreenHeight()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Sums -dy, so scrolling down drives it negative; abs() below makes the direction
            // irrelevant.
            private var scrolledY = 0
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                scrolledY -= dy
                // With a 2000 px screen the threshold is 3000; once the total downward scroll
                // reaches 3000 px, abs(-3000) - 3000 = 0 and the image becomes visible.
                requireView().findViewById<ImageView>(R.id.basketMoveTopImg)
                    .visibility =
                    if (abs(scrolledY) - (baseHeight * 1.5).toInt() >= 0) View.VISIBLE else View.INVISIBLE
            }
        })

        val moveTopImg = requireView().findViewById<ImageView>(R.id.basketMoveTopImg)
        moveTopImg.setIntervalClickListener {
            // Scrolling back up adds the reverse dy values, which brings scrolledY toward 0 and
            // hides the image again.
            recyclerView.smoothScrollToPosition(0)
        }

        // Called last, after the adapter and listeners are in place to receive the rows.
        presenter?.loadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter?.detachView()
    }
}

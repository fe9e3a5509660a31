/*
 * Lists the tournaments of one category and opens the page a tapped item points to. The category
 * id and name come from intent params. Setup fills the header, shows loading, sets up the recycler
 * view and its item gaps, then asks TournamentListPresenter for that category. The presenter
 * replies through showTournaments, which hides loading and hands the list to the adapter. jumpTo
 * passes a jump url to SpecialUrlRouter.
 */
package com.nortania.modules.data.business.pages

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.nav.SpecialUrlRouter
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.modules.businessbase.event.BaseEventFragment
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.data.business.mvp.TournamentListPresenter
import com.nortania.modules.data.business.mvp.TournamentListView
import com.nortania.modules.data.business.vhs.TournamentJumpCallback
import com.nortania.modules.match.business.matchcommon.detail.page.data.adapter.PageDataAdapter
import com.nortania.sk.R

// 赛事资料：按分类加载并展示赛事列表，点击跳转
class DataTournamentListFragment : BaseEventFragment(), TournamentListView, TournamentJumpCallback {

    /**
     * BindIntentParam fills this from the launching intent under this key. It may stay null and is
     * passed to the presenter as is.
     */
    @BindIntentParam(key = "tournament_category_id")
    private var categoryId: String? = null

    @BindIntentParam(key = "tournament_category_name")
    private var categoryName: String? = null

    private val adapter = PageDataAdapter<BaseVh<Any>>()
    private val presenter = TournamentListPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.fragment_data_tournament_list
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // 头部：关闭 + 赛事分类名称
        findViewCached<ImageView>(R.id.commonTopClose)!!.setIntervalClickListener {
            activity?.finish()
        }
        // A missing name shows an empty title, not "null".
        findViewCached<TextView>(R.id.commonTopCount)!!.text = categoryName ?: ""

        showLoading()

        findViewCached<ArenaRecyclerView>(R.id.CommonRecycleView)!!.layoutManager = LinearLayoutManager(context)
        // The sizes are given in dp and converted to pixels before they reach RvMiddleItemGap.
        findViewCached<ArenaRecyclerView>(R.id.CommonRecycleView)!!.addItemDecoration(
            RvMiddleItemGap(
                DpiUtil.dp2px(0.5f),
                false,
                ContextCompat.getColor(requireContext(), com.nortania.core.R.color.c_F3F3F3),
                DpiUtil.dp2px(16f),
                DpiUtil.dp2px(16f),
                true
            )
        )
        findViewCached<ArenaRecyclerView>(R.id.CommonRecycleView)!!.adapter = adapter

        // The view is set before loading starts, so the presenter has a target when it replies.
        presenter.setView(this)
        presenter.loadTournaments(categoryId)
    }


    // —— TournamentListView —— //
    override fun showTournaments(list: ArrayList<Any>?) {
        // Loading is dismissed even when the list is null; the adapter gets the list unchanged.
        dismissLoading()
        adapter.setDataList(list)
    }

    // —— TournamentJumpCallback：按 jumpUrl 跳转 —— //
    override fun jumpTo(jumpUrl: String) {
        // requireActivity throws if the fragment is no longer attached when a jump arrives.
        SpecialUrlRouter.route(requireActivity(), jumpUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is released after the base teardown; the view cache itself is cleared
        // earlier, in onDestroyView.
        presenter.onDestroy()
    }

    private var viewCache: HashMap<Int, View?>? = null

    fun clearExtras() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearExtras()
    }

    /**
     * A cached view is returned directly; otherwise the id is searched in the current view. Null
     * is returned before the view exists.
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

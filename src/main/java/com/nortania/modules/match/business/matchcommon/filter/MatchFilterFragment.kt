/*
 * Builds a tournament filter screen: a three-column grid of tournaments, preset buttons and a
 * submit button, all reading and changing the selection kept in static fields of
 * MatchFilterActivity. Item clicks and presets alike mutate the shared selectedTournaments set in
 * place. syncItemSelection then pushes that set to each presenter so the items redraw, and
 * updateCountLabels recounts matches. Submit hands a copy of the selection to
 * MatchFilterActivity.mainTab and closes the activity, and views are looked up through a
 * per-fragment cache that is dropped in onDestroyView.
 */
package com.nortania.modules.match.business.matchcommon.filter

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchTournamentInfo
import com.nortania.sk.R
import java.util.HashMap
import java.util.TreeSet

class MatchFilterFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.activity_filter_match

    private val adapter = CommonSelfRefreshAdapter()
    /**
     * One presenter per tournament in allTournaments, in the same order; syncItemSelection walks
     * this list.
     */
    private val list = arrayListOf<MatchFilterPresenter>()

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        getCachedView<ImageView>(R.id.commonTopClose)!!.setIntervalClickListener {
            activity?.finish()
        }
        // Title text is chosen from the issue set on MatchFilterActivity, and any other issue
        // value falls back to the generic label.
        val type = when (MatchFilterActivity.issue) {
            MatchIssue.ALL -> "全部筛选"
            MatchIssue.BD -> "北单筛选"
            MatchIssue.JC -> "竞彩筛选"
            MatchIssue.ZC -> "足彩筛选"
            MatchIssue.FOLLOW -> "关注筛选"
            else -> "筛选"
        }
        getCachedView<TextView>(R.id.commonTopCount)!!.text = type
        // 初始化比赛列表
        val rvList = getCachedView<ArenaRecyclerView>(R.id.matchFilterList)!!
        rvList.adapter = adapter
        rvList.layoutManager = GridLayoutManager(requireContext(), 3)
        // 添加分隔线
        rvList.addItemDecoration(RvGridDecoration(
                DpiUtil.dp2px(14f),
                DpiUtil.dp2px(14f),
                DpiUtil.dp2px(8f),
                DpiUtil.dp2px(8f)
        ))
        getCachedView<TextView>(R.id.filterSubmitBtn)!!.setIntervalClickListener {
            val selected = MatchFilterActivity.selectedTournaments
            // Null and empty selections are treated alike: the user is asked to pick at least one
            // and the screen stays open.
            if (selected.isNullOrEmpty()) {
                ArenaToast.toast("请选择至少一个联赛")
            } else {
                // A new TreeSet holding the same elements is passed on, so later changes to the
                // shared selectedTournaments set do not alter what mainTab received.
                MatchFilterActivity.mainTab?.showTournaments(TreeSet<MatchTournamentInfo>().apply {
                    addAll(MatchFilterActivity.selectedTournaments!!)
                })
                activity?.finish()
            }
        }
        // 初始化各种按钮
        getCachedView<RadioGroup>(R.id.matchFilterGroup)!!.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                // Resets to everything by clearing and then adding each tournament from
                // allTournaments; a null selectedTournaments leaves nothing to change, and a null
                // allTournaments leaves the selection empty.
                R.id.filterRadioAll -> {
                    MatchFilterActivity.selectedTournaments?.apply {
                        clear()
                    }?.apply {
                        MatchFilterActivity.allTournaments?.also {
                            addAll(it)
                        }
                    }
                }
                // Narrows the current selection rather than the full list: anything whose
                // tournament_id is not one of the five listed ids is removed through the iterator,
                // which avoids changing the set while looping over it; nothing is added.
                R.id.filterRadioFive -> {
                    MatchFilterActivity.selectedTournaments?.apply {
                        val iterator = iterator()
                        while (iterator.hasNext()) {
                            val info = iterator.next()
                            val name = info.tournament_name
                            val id = info.tournament_id
                            Log.i("alex", "name-id:  $name - $id")
                            when (id) {
                                "3", "9", "15", "20", "21" -> {
                                }
                                else -> {
                                    iterator.remove()
                                }
                            }
                        }
                    }
                }
                // Inverts the selection by toggling each tournament of allTournaments; e.g. all
                // {A, B, C} with {A} selected leaves {B, C}.
                R.id.filterRadioReverse -> {
                    MatchFilterActivity.allTournaments?.forEach {
                        MatchFilterActivity.selectedTournaments?.apply {
                            if (this.contains(it)) {
                                remove(it)
                            } else {
                                add(it)
                            }
                        }
                    }
                }
            }
            // 更新itemView 以及 count
            syncItemSelection()
            // Both refreshes run after every branch, including an unmatched checkedId, so grid
            // backgrounds and the selected count follow the set.
            updateCountLabels()
        }
        getCachedView<RadioButton>(R.id.filterRadioFive)!!.apply {
            // The five-id preset is shown only when filterSource is the string "1".
            visibility = if (MatchFilterActivity.filterSource == "1") View.VISIBLE else View.GONE
        }
        // 初始化数据
        MatchFilterActivity.allTournaments?.forEach {
            // Each presenter gets the shared set itself, and its click callback adds or removes
            // the tournament there before refreshing all items and counts.
            val item = MatchFilterPresenter(it, MatchFilterActivity.selectedTournaments) { tp, isAdd ->
                if (isAdd) {
                    MatchFilterActivity.selectedTournaments?.add(tp)
                } else {
                    MatchFilterActivity.selectedTournaments?.remove(tp)
                }
                syncItemSelection()
                updateCountLabels()
            }
            list.add(item)
        }
        adapter.setDataList(list)

        updateCountLabels(true)
        // 检查是否单独一开始全选
        if (MatchFilterActivity.selectedTournaments?.size == MatchFilterActivity.allTournaments?.size) {
            // Only sizes are compared. When the selection already holds as many tournaments as the
            // full list, the All button is checked, and the listener registered above then fires
            // and refills the selection from allTournaments.
            getCachedView<RadioGroup>(R.id.matchFilterGroup)!!.check(R.id.filterRadioAll)
        }
    }

    private fun syncItemSelection() {
        list.forEach {
            // Reassigns the same set to every presenter; the setter calls refreshSelf, so this
            // redraws each item even though the reference does not change.
            it.selected = MatchFilterActivity.selectedTournaments
        }
    }

    private fun updateCountLabels(isFirst: Boolean = false) {
        // Totals matches over all tournaments, with a null matches list counting as zero; e.g.
        // tournaments with 3, null and 5 matches give 8, and the selected count below uses the
        // same sum.
        val allMatches: Int = MatchFilterActivity.allTournaments?.let {
            var count = 0
            it.forEach { tm ->
                count += tm.matches?.size ?: 0
            }
            count
        } ?: 0
        getCachedView<TextView>(R.id.filterMatchCount)!!.text = "$allMatches"

        val selectedMatches: Int = MatchFilterActivity.selectedTournaments?.let {
            var count = 0
            it.forEach { tm ->
                count += tm.matches?.size ?: 0
            }
            count
        } ?: 0

        val view = getCachedView<TextView>(R.id.filterSelectedCount)!!
        view.text = "$selectedMatches"
    }

    /**
     * Maps a view id to its found view; created on first lookup and emptied when the view is
     * destroyed.
     */
    private var viewCache: HashMap<Int, View> ?= null

    /**
     * 清除View集合
     */
    fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * 缓存并获取控件
     */
    fun <T: View> getCachedView(id: Int): T? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        val realViewCache = viewCache!!
        var cachedView = realViewCache[id] as? T?
        if (null == cachedView) {
            // Returns null without caching when the fragment has no view or the id is not found,
            // so a later call looks again.
            val findV = this.view?.findViewById<T>(id)
                    ?: return null
            realViewCache[id] = findV
            cachedView = findV
        }
        return cachedView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy; clearing them keeps a recreated view
        // from being served old entries.
        clearViewCache()
    }

}

/*
 * Binds the home poster section: a three-column grid of up to six HomePosterPresenter cells built
 * from the list data, plus a "more" button. Each bind configures the RecyclerView, attaches the
 * holder's single adapter and then hands it the new list. The "more" button posts a
 * CodeMessageModel on the "main_event_jump_poster" LiveEventBus channel and tracks a click event.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.businessbase.webkit.h5contract.CodeMessageModel
import com.nortania.modules.home.business.maintab.model.HomePosterModel
import com.nortania.sk.R
import app.analytics.EventTracker

class HomePosterListVh(context: Context, parent: ViewGroup) : BaseVh<HomePosterListPresenter>(context, parent, R.layout.home_poster_list_view) {

    val context = context
    /**
     * One adapter lives for the life of the holder and is reused across binds, so setDataList
     * replaces its content instead of a new adapter being built.
     */
    private var mAdapter = CommonSelfRefreshAdapter()

    override fun onBind(data: HomePosterListPresenter?, position: Int) {
        containerView.findViewById<ArenaRecyclerView>(R.id.homePosterList).setDefault()
        containerView.findViewById<ArenaRecyclerView>(R.id.homePosterList).layoutManager = GridLayoutManager(context, 3)
        containerView.findViewById<ArenaRecyclerView>(R.id.homePosterList).addItemDecoration(RvGridDecoration(
            DpiUtil.dp2px(0f),
            DpiUtil.dp2px(0f),
            DpiUtil.dp2px(10f),
            DpiUtil.dp2px(10f)
        ))
        containerView.findViewById<ArenaRecyclerView>(R.id.homePosterList).adapter = mAdapter
        // Example: itemData of 10 entries yields six cells, 4 entries yield four, and null
        // itemData yields an empty list.
        val tempList = ArrayList<HomePosterPresenter>()
        // at most six posters are shown
        run loop@{
            data?.itemData?.forEachIndexed { index, it ->
                tempList.add(HomePosterPresenter(it))
                // The labelled return leaves the whole run block right after the item at index 5
                // is added, which ends the forEachIndexed early.
                if (index == 5) return@loop
            }
        }
        mAdapter.setDataList(tempList)
        containerView.findViewById<TextView>(R.id.homePosterMoreBtn).setIntervalClickListener {
            val codeData = CodeMessageModel()
            // Receivers of the channel get code 1 and message "poster".
            codeData.code = 1
            codeData.message = "poster"
            LiveEventBus.get<Any>("main_event_jump_poster").post(codeData)
            EventTracker.instance.trackEventByName("home_rec_selected_posters_more_click", emptyMap())
        }
    }
}

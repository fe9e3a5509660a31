/*
 * Binds a ranking card. The label picks the header title, and a nested RecyclerView lists the
 * ranked users through an adapter that this view holder keeps. Tapping the header routes to the
 * card's jumpUrl and logs an event. Each ranked entry is wrapped in a
 * CommunityRankItemDetailPresenter that carries the card's label, so the rows format their values
 * to match the header.
 */
package com.nortania.modules.community.vh

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.sk.R
import app.nav.SpecialUrlRouter
import app.analytics.EventTracker

class CommunityRankItemVh(
    val context: Context,
    parent: ViewGroup,
) : BaseVh<CommunityRankItemPresenter>(context, parent, R.layout.item_community_rank) {


    /**
     * Created once per view holder and attached again on every bind, so recycling reuses it; its
     * rows are replaced only when a new list arrives.
     */
    private var mAdapter = CommonSelfRefreshAdapter()
    override fun onBind(data: CommunityRankItemPresenter?, position: Int) {
        val titleText = containerView.findViewById<TextView>(R.id.titleText)

        // A null presenter or any label other than vote and hit gives an empty title.
        titleText.text = when (data?.label) {
            "vote" -> "投票榜"
            "hit" -> "胜率榜"
            else -> ""
        }

        // setDefault, the layout manager and the adapter are applied again on every bind, each
        // through its own lookup of the same view.
        containerView.findViewById<RecyclerView>(R.id.personRankRecycler)
            .setDefault()
        containerView.findViewById<RecyclerView>(R.id.personRankRecycler)
            .layoutManager = LinearLayoutManager(context)
        containerView.findViewById<RecyclerView>(R.id.personRankRecycler)
            .adapter = mAdapter

        val titleLayout = containerView.findViewById<LinearLayout>(R.id.titleLayout)
        titleLayout.setIntervalClickListener {
            if (data != null) {
                // Without a jumpUrl the tap does nothing. With one it routes first and then logs
                // an event, but only for the vote and hit labels.
                data.itemData?.jumpUrl?.let {
                    SpecialUrlRouter.route(context, it)
                    when (data.label) {
                        "vote" -> EventTracker.instance.trackEventByName("community_vote_more_click", mapOf())
                        "hit" -> EventTracker.instance.trackEventByName("community_win_more_click", mapOf())
                    }

                }
            }
        }

        if (data != null) {
            // A null list skips setDataList, which leaves the rows from an earlier bind in the
            // adapter.
            data.itemData?.list?.let { rankList ->
                val list = mutableListOf<CommunityRankItemDetailPresenter>()
                rankList.forEach { infoModel ->
                    list.add(CommunityRankItemDetailPresenter(data.label, infoModel))
                }
                mAdapter.setDataList(list)
            }
        }
    }
}

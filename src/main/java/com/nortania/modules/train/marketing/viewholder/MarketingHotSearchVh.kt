/*
 * Binds a hot-search block made of two vertical lists, one of videos and one of articles, each fed
 * by its own adapter kept for the life of the holder. On every bind both RecyclerViews get a
 * linear layout, a 10dp transparent gap between items and their adapter, and then each adapter
 * receives a freshly built list. Each source entry is wrapped in a HotSearchItemPresenter tagged
 * with the string "video" or "article", so both lists share one item type.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.sk.R

class MarketingHotSearchVh(val context:Context,parent: ViewGroup):BaseVh<MarketingHotSearchPresenter>(context, parent, R.layout.adapter_marking_hot_layout) {

    /**
     * The adapters are created once per holder and reattached on each bind, so a rebind only
     * replaces the data they hold.
     */
    private var mVideoAdapter = CommonSelfRefreshAdapter()
    private var mArticleAdapter = CommonSelfRefreshAdapter()

    override fun onBind(data: MarketingHotSearchPresenter?, position: Int) {
        containerView.findViewById<ArenaRecyclerView>(R.id.video_list).setDefault()
        containerView.findViewById<ArenaRecyclerView>(R.id.video_list).layoutManager = LinearLayoutManager(context)
        containerView.findViewById<ArenaRecyclerView>(R.id.video_list).addItemDecoration(
            RvMiddleItemGap(DpiUtil.dp2px(10f),false, ColorUtils.getColorInt(com.nortania.core.R.color.c_transparent)))
        containerView.findViewById<ArenaRecyclerView>(R.id.video_list).adapter = mVideoAdapter

        containerView.findViewById<ArenaRecyclerView>(R.id.article_list).setDefault()
        containerView.findViewById<ArenaRecyclerView>(R.id.article_list).layoutManager = LinearLayoutManager(context)
        containerView.findViewById<ArenaRecyclerView>(R.id.article_list).addItemDecoration(
            RvMiddleItemGap(DpiUtil.dp2px(10f),false, ColorUtils.getColorInt(com.nortania.core.R.color.c_transparent)))
        containerView.findViewById<ArenaRecyclerView>(R.id.article_list).adapter = mArticleAdapter

        // If data, itemData or videoList is null, an empty list is passed, so the video list gets
        // zero items.
        mVideoAdapter.setDataList(arrayListOf<HotSearchItemPresenter>().apply {
            data?.itemData?.videoList?.forEach {
                add(HotSearchItemPresenter("video",it))
            }
        })
        // The article list is filled the same way, each entry tagged "article"; a null articleList
        // also yields an empty list.
        mArticleAdapter.setDataList(arrayListOf<HotSearchItemPresenter>().apply {
            data?.itemData?.articleList?.forEach {
                add(HotSearchItemPresenter("article",it))
            }
        })
    }
}

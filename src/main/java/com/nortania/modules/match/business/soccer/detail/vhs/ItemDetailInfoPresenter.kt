/*
 * Presenter for a detail-info row with no item data. populate fills the home and away aliases and
 * a per-type stats map from a live response, and the view holder reads them through read-only
 * properties.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.text.TextUtils
import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.detail.model.MatchSoccerDetailLiveResp

@RenderedViewHolder(ItemDetailInfoVh::class)
class ItemDetailInfoPresenter : BasePresenter<Any?>(null) {
    var statsByType: HashMap<String?, Pair<Int?, Int?>?>? = null
        private set
    var homeCnAlias: String? = null
        private set
    var awayCnAlias: String? = null
        private set
    fun populate(resp: MatchSoccerDetailLiveResp?) {
        homeCnAlias = resp?.mMatchSoccerInfo?.homeInfo?.cnAlias
        awayCnAlias = resp?.mMatchSoccerInfo?.awayInfo?.cnAlias
        // A fresh map on each call drops stale types; a null response leaves it empty and both
        // aliases null.
        statsByType = HashMap()
        resp?.staticList?.forEach {
            it.typeId?.let { typeId ->
                if(!TextUtils.isEmpty(typeId)){
                    // A repeated typeId keeps the last entry's team values.
                    statsByType?.set(typeId, Pair(it.team1, it.team2))
                }
            }
        }
    }
}

/*
 * Presents a soccer match row whose follow status tracks MatchSoccerCollectManager. While the row
 * is bound to the self-refresh adapter, a keyed listener is registered under its match id. A
 * change reported for that id updates followStatue on the model and redraws the row. Unbinding
 * removes the listener under the same id, so a row with a null match id never registers or removes
 * anything.
 */
package com.nortania.modules.match.business.soccer.list.vh

import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.collect.MatchSoccerCollectManager
import com.nortania.modules.match.business.soccer.collect.SoccerCollectListener
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchModel

@RenderedViewHolder(SoccerMatchItemVh::class)
class SoccerMatchPresenter(model: MatchModel, val issue: MatchIssue?) : MatchPresenter(model,issue) {

    private val collectListener = object : SoccerCollectListener() {
        override fun onKeyedCollectChanged(matchId: String, status: Int) {
            // Changes for any other match id are ignored.
            if (matchId == this@SoccerMatchPresenter.itemData?.match_info?.match_id) {
                this@SoccerMatchPresenter.itemData?.followStatue = status
                refreshSelf()
            }
        }
    }

    override fun bindToSelfRefreshAdapter() {
        super.bindToSelfRefreshAdapter()
        // Uses the same id read on unbind; if match_id changes while the row is bound, removal
        // looks under the new key.
        itemData?.match_info?.match_id?.let {
            MatchSoccerCollectManager.instance.addKeyedListener(it, collectListener)
        }
    }

    override fun unbindToSelfRefreshAdapter() {
        super.unbindToSelfRefreshAdapter()
        itemData?.match_info?.match_id?.let {
            MatchSoccerCollectManager.instance.removeKeyedListener(it, collectListener)
        }
    }
}

/*
 * Presenter for one tournament list row, rendered by TournamentListItemVh, pairing the tournament
 * data with the callback that receives its jump URL.
 */
package com.nortania.modules.data.business.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.data.business.model.TournamentListResponse

@RenderedViewHolder(TournamentListItemVh::class)
class TournamentListItemPresenter(val response: TournamentListResponse, val jumpCallback: TournamentJumpCallback) :
    BaseSelfRefreshPresenter<TournamentListResponse>(response)

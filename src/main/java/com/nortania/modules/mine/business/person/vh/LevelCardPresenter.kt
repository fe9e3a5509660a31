/*
 * Wraps a single UserCardRankModel as one list item; the annotation names LevelCardVh as the view
 * holder that renders it.
 */
package com.nortania.modules.mine.business.person.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.person.model.UserCardRankModel

@RenderedViewHolder(LevelCardVh::class)
class LevelCardPresenter(model: UserCardRankModel) :
    BaseSelfRefreshPresenter<UserCardRankModel>(model)

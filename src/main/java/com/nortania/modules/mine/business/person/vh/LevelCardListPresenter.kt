/*
 * Wraps a whole list of UserCardRankModel as a single list item, which the annotation binds to
 * LevelCardListVh for rendering.
 */
package com.nortania.modules.mine.business.person.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.person.model.UserCardRankModel

@RenderedViewHolder(LevelCardListVh::class)
class LevelCardListPresenter(models: List<UserCardRankModel>) :
    BaseSelfRefreshPresenter<List<UserCardRankModel>>(models)

/*
 * Carries a highlight flag and a nullable score for LevelScoreTitleVh, passing null to the base
 * because it has no model.
 */
package com.nortania.modules.mine.business.person.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(LevelScoreTitleVh::class)
class LevelScoreTitlePresenter(
    val highlighted: Boolean,
    val score: Int?
) :
    BaseSelfRefreshPresenter<Any>(null)

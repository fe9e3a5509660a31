/*
 * Wraps one DayLevelScoreModel as a list item; the annotation binds it to LevelScoreDayVh, which
 * renders that model.
 */
package com.nortania.modules.mine.business.person.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.person.model.DayLevelScoreModel

@RenderedViewHolder(LevelScoreDayVh::class)
class LevelScoreDayPresenter(model: DayLevelScoreModel) :
    BaseSelfRefreshPresenter<DayLevelScoreModel>(model)

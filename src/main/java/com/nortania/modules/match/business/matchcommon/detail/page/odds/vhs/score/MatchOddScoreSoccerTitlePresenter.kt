/*
 * A presenter with no data of its own; its annotation ties it to MatchOddScoreSoccerTitleVh.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.score

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchOddScoreSoccerTitleVh::class)
class MatchOddScoreSoccerTitlePresenter : BasePresenter<Any>(null)

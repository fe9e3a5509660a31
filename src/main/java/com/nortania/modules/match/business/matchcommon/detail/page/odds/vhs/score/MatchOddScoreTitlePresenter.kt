/*
 * Ties this presenter to MatchOddScoreTitleVh through the annotation and adds nothing of its own
 * beyond its base class.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.score

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchOddScoreTitleVh::class)
class MatchOddScoreTitlePresenter : BasePresenter<Any>(null)

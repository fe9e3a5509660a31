/*
 * Marks a list row drawn by MatchInjuryTitleVh; it carries no data beyond a null base item.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchInjuryTitleVh::class)
class MatchInjuryTitlePresenter : BasePresenter<Any>(null)

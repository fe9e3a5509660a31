/*
 * Marks the row drawn by NewDataBattleEmptyVh; it holds no data and passes null to its base.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(NewDataBattleEmptyVh::class)
class NewDataBattleEmptyPresenter : BaseSelfRefreshPresenter<Any>(null)

/*
 * Wraps one HomeHotMatch as a self-refreshing recycler item; RecHotVh builds one per match, and
 * the annotation makes RecHotItemVh render it.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeHotMatch

@RenderedViewHolder(RecHotItemVh::class)
class RecHotItemPresenter(match: HomeHotMatch) : BaseSelfRefreshPresenter<HomeHotMatch>(match)

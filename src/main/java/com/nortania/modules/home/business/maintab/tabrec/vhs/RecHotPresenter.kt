/*
 * Holds the whole HomeHotMatch list as one row, and the annotation makes RecHotVh render it as a
 * horizontal list of match cards.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeHotMatch

@RenderedViewHolder(RecHotVh::class)
class RecHotPresenter(list: List<HomeHotMatch>) : BaseSelfRefreshPresenter<List<HomeHotMatch>>(list)

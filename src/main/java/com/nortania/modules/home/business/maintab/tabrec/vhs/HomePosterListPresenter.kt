/*
 * Wraps a list of HomePosterModel as a single recycler item, and the annotation makes
 * HomePosterListVh render the whole list.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomePosterModel

@RenderedViewHolder(HomePosterListVh::class)
class HomePosterListPresenter(list: List<HomePosterModel>) : BasePresenter<List<HomePosterModel>>(list)

/*
 * Wraps one HomePosterModel as a recycler item, and the annotation ties it to HomePosterItemVh for
 * rendering.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomePosterModel

@RenderedViewHolder(HomePosterItemVh::class)
class HomePosterPresenter(model: HomePosterModel) : BasePresenter<HomePosterModel>(model)

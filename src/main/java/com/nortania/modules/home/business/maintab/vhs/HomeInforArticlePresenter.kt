/*
 * Wraps one information article model in a self-refreshing presenter, and the annotation binds it
 * to its view holder. The model must not be null here.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.InformationArticleModel

@RenderedViewHolder(HomeInforArticleVh::class) class HomeInforArticlePresenter(model: InformationArticleModel) : BaseSelfRefreshPresenter<InformationArticleModel>(model)

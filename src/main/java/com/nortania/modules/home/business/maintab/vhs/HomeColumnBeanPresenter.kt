/*
 * Wraps one column bean, which may be null, and adds two optional flags that the linked view
 * holder can read.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeColumnBean

/**
 * Both flags default to false but are nullable, so readers must treat null as a third state.
 */
@RenderedViewHolder(HomeColumnBeanVh::class) class HomeColumnBeanPresenter(bean: HomeColumnBean?, val pinned: Boolean? = false, val recommended: Boolean? = false) : BasePresenter<HomeColumnBean>(bean)

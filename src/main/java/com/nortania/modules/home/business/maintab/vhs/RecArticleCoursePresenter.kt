/*
 * Carries one nullable article-course model for PageRecArticleCourseVh, keeping it as item and
 * passing the same reference to the self-refreshing base presenter.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeRecArticleCourseModel

@RenderedViewHolder(value = PageRecArticleCourseVh::class)
class RecArticleCoursePresenter(val item: HomeRecArticleCourseModel?) :
   BaseSelfRefreshPresenter<HomeRecArticleCourseModel>(item)

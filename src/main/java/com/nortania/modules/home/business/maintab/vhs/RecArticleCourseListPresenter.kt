/*
 * Carries a nullable article-course list for PageRecArticleCourseListVh, keeping it as items and
 * passing the same list to the self-refreshing base presenter.
 */
package com.nortania.modules.home.business.maintab.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.home.business.maintab.model.HomeRecArticleCourseModel

@RenderedViewHolder(value = PageRecArticleCourseListVh::class)
class RecArticleCourseListPresenter(val items: List<HomeRecArticleCourseModel>?) :
   BaseSelfRefreshPresenter<List<HomeRecArticleCourseModel>>(items)

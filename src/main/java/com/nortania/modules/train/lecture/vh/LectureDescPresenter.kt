/*
 * Binds a lecture's description string to LectureDescVh as a self-refreshing list item presenter.
 */
package com.nortania.modules.train.lecture.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(LectureDescVh::class)
class LectureDescPresenter(content: String) : BaseSelfRefreshPresenter<String>(content)

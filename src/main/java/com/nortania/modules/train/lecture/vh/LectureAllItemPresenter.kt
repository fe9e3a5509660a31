/*
 * Wraps a LectureModel as a list item; the annotation names LectureAllItemVh as its view holder.
 */
package com.nortania.modules.train.lecture.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.home.model.LectureModel

@RenderedViewHolder(LectureAllItemVh::class)
class LectureAllItemPresenter(itemData: LectureModel) : BaseSelfRefreshPresenter<LectureModel>(itemData)

/*
 * Wraps a LectureModel as a self-refreshing presenter whose row, per the annotation, is drawn by
 * TrainFollowItemVh; it adds no members of its own.
 */
package com.nortania.modules.train.follow.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.home.model.LectureModel

@RenderedViewHolder(TrainFollowItemVh::class)
class TrainFollowItemPresenter(model: LectureModel): BaseSelfRefreshPresenter<LectureModel>(model) {

}

/*
 * Row presenter for ExerciseCampItemVh that holds an exercise detail and an optional title, and
 * also hands that same detail object to the base class.
 */
package com.nortania.modules.train.exercise.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.exercise.model.ExerciseDetailModel

@RenderedViewHolder(ExerciseCampItemVh::class)
class ExerciseCampPresenter(model: ExerciseDetailModel?, title: String? = null) :
    BaseSelfRefreshPresenter<ExerciseDetailModel>(model) {
    val detail: ExerciseDetailModel? = model
    val title: String? = title
}

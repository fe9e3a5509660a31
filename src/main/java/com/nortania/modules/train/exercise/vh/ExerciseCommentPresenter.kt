/*
 * Comment row presenter for ExerciseCommentItemVh that pairs a task comment with a flag marking it
 * as mine.
 */
package com.nortania.modules.train.exercise.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.exercise.model.TaskCommentModel

@RenderedViewHolder(ExerciseCommentItemVh::class)
class ExerciseCommentPresenter(model: TaskCommentModel, mine: Boolean) : BaseSelfRefreshPresenter<TaskCommentModel>(model) {
    val mine = mine
}

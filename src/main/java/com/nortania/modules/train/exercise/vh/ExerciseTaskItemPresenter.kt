/*
 * Task row presenter for ExerciseTaskItemVh that holds a task, a label and a click callback taking
 * a uri and an operation code.
 */
package com.nortania.modules.train.exercise.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.exercise.model.ExerciseTaskModel
import com.nortania.modules.train.exercise.model.TaskCommentModel

@RenderedViewHolder(ExerciseTaskItemVh::class)
class ExerciseTaskItemPresenter(task: ExerciseTaskModel?, label: String?, onItemClick: (String?, Int?) -> Unit) :
    BaseSelfRefreshPresenter<ExerciseTaskModel>(task) {
    val task: ExerciseTaskModel? = task
    val label: String? = label
    val onItemClick: (uri: String?, operation: Int?) -> Unit = onItemClick

    /**
     * Replaces the task's comment list in place and then calls refreshSelf; if the task is null,
     * the list is dropped but refreshSelf still runs.
     */
    fun updateComments(list: List<TaskCommentModel>?) {
        task?.comment_list = list;
        refreshSelf()
    }
}

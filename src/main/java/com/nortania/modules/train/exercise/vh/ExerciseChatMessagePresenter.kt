/*
 * Row presenter for ExerciseChatMessageVh that hands one chat message model to the self-refreshing
 * base class and declares no members of its own.
 */
package com.nortania.modules.train.exercise.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel
import com.nortania.modules.train.exercise.model.ExerciseDetailModel

@RenderedViewHolder(ExerciseChatMessageVh::class)
class ExerciseChatMessagePresenter(title: String?, param: ExerciseDetailModel?, model: ExerciseChatMessageModel) :
    BaseSelfRefreshPresenter<ExerciseChatMessageModel>(model)

/*
 * Binds an ExerciseChatMessageModel to LiveMessageItemVh for rendering and carries separate tap
 * and long-press callbacks, each given the message model so the caller knows which message was
 * touched.
 */
package com.nortania.modules.train.live.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel

@RenderedViewHolder(LiveMessageItemVh::class)
class LiveMessagePresenter(
    model: ExerciseChatMessageModel,
    val onClick:(ExerciseChatMessageModel) -> Unit,
    val onLongClick:(ExerciseChatMessageModel) -> Unit
): BaseSelfRefreshPresenter<ExerciseChatMessageModel>(model)

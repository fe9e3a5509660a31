/*
 * Welcome-message row presenter for ExerciseWelcomeMessageVh that carries no model, since the base
 * class receives null.
 */
package com.nortania.modules.train.exercise.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(ExerciseWelcomeMessageVh::class)
class ExerciseWelcomePresenter protected constructor() :
    BaseSelfRefreshPresenter<String>(null) {
}

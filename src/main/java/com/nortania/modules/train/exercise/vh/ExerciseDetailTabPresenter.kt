/*
 * Tab row presenter for ExerciseDetailTabVh that holds the tab model, a nullable selected index
 * and the callback that reports a chosen index.
 */
package com.nortania.modules.train.exercise.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.main.service.model.CommonTabModel

@RenderedViewHolder(ExerciseDetailTabVh::class)
class ExerciseDetailTabPresenter(model: CommonTabModel, selectedIndex: Int?, indexSelected: (Int) -> Unit) :
    BaseSelfRefreshPresenter<CommonTabModel>(model) {
    val onIndexSelected: (Int) -> Unit = indexSelected

    /**
     * Later assignments store the value before calling refreshSelf, so the refresh sees the new
     * index.
     */
    var selectedIndex: Int? = selectedIndex
        set(value) {
            field = value
            refreshSelf()
        }
}

/*
 * Presenter contract that exposes one reload action with no arguments.
 */
package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract

interface ExerciseStatePresenter : BaseMvpContract.IMvpPresenter {
    fun onReload()
}

/*
 * View callback that receives an exercise detail together with a common tab response; either may
 * be null.
 */
package com.nortania.modules.train.exercise.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.main.service.model.CommonTabResponse
import com.nortania.modules.train.exercise.model.ExerciseDetailModel

interface ExerciseDetailView : BaseMvpContract.IMvpView {
    fun onDetailLoaded(detail: ExerciseDetailModel?, tabResponse: CommonTabResponse?)
}

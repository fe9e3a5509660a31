/*
 * Puts a presenter's welcome text into a list row.
 */
package com.nortania.modules.train.exercise.vh

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.layout_exercise_welcome_message.view.*

class ExerciseWelcomeMessageVh(val context: Context, parent: ViewGroup):
    BaseVh<ExerciseWelcomePresenter>(context, parent, R.layout.layout_exercise_welcome_message) {

    override fun onBind(data: ExerciseWelcomePresenter?, position: Int) {
        // Nothing is assigned when either the presenter or its itemData is null.
        data?.apply {
            itemData?.apply {
                containerView.exerciseWelcomeText.text = this
            }
        }
    }

}

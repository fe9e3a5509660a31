/*
 * Tab row presenter for ExerciseChatTabVh that keeps the tab, its label text and a selection
 * callback.
 */
package com.nortania.modules.train.exercise.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.match.business.soccer.model.CommonTab

@RenderedViewHolder(ExerciseChatTabVh::class)
class ExerciseChatTabPresenter(tab: CommonTab, text: String?, onTabSelected: (CommonTab) -> Unit) :
    BaseSelfRefreshPresenter<CommonTab>(tab) {
    val onTabSelected: (CommonTab) -> Unit = onTabSelected

    /**
     * The initializer writes the field directly, so only later assignments run the setter and call
     * refreshSelf.
     */
    var text: String? = text
        set(value) {
            field = value
            refreshSelf()
        }
}

/*
 * Static title row whose content comes entirely from the item_goal_total_title layout.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class GoalStaticTitleVh(val context: Context,parent: ViewGroup) : BaseVh<GoalStaticTitlePresenter>(context,parent,R.layout.item_goal_total_title) {
    /**
     * Intentionally binds nothing, so the presenter's contents never affect this row.
     */
    override fun onBind(data: GoalStaticTitlePresenter?, position: Int) {

    }

}

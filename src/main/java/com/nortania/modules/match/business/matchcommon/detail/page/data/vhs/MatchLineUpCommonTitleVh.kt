/*
 * Binds a lineup section title in a fixed orange. It shows the explain icon according to
 * showAction and wires that icon's click to the presenter's titleAction.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.match_lineup_title_item.view.*

/**
 * 首发阵容公共VH item
 */
class MatchLineUpCommonTitleVh(val context: Context, parent: ViewGroup) :
        BaseVh<MatchLineUpCommonTitlePresenter>(context, parent, R.layout.match_lineup_title_item) {

    private val mColor = ContextCompat.getColor(context, R.color.color_FF6D04)

    override fun onBind(data: MatchLineUpCommonTitlePresenter?, position: Int) {
        with(containerView) {
            // Colors are applied on every bind, although they never change.
            teamTitle.setTextColor(mColor)
            teamTitleIcon.setBackgroundColor(mColor)
            teamTitle.text = data?.title
            mIvExplain.visibility = if (data?.showAction!!) View.VISIBLE else View.GONE
            // The listener is set again on each bind, so a recycled holder acts on the presenter
            // it was last bound to.
            mIvExplain.setIntervalClickListener {
                // If titleAction is null, a click does nothing.
                data!!.titleAction?.perform(itemView.context, data)
            }
        }
    }
}

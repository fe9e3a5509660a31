/*
 * Draws the header row of the injury list with the same layout as the injury lines: the icon is
 * hidden but keeps its space, the background is fixed, and two fixed column labels are shown in
 * c_666666.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.match_injury_line_item.view.*

class MatchInjuryTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchInjuryTitlePresenter>(context, parent, R.layout.match_injury_line_item) {

    private val mTextColor = ContextCompat.getColor(context, R.color.c_666666)

    // These settings never depend on data, so they are applied once per holder; INVISIBLE keeps
    // the icon's space, so the columns line up with the injury rows.
    init {
        containerView.mIvIcon.visibility = View.INVISIBLE
        containerView.lineBg.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.c_F9F9F9))
    }

    // Data and position are ignored; every bind writes the same labels.
    override fun onBind(data: MatchInjuryTitlePresenter?, position: Int) {
        val c = mTextColor
        containerView.value0Line1.setTextColor(c)
        containerView.value0Line1.text = "姓名"
        containerView.value1.setTextColor(c)
        containerView.value1.text = "详情"
    }
}

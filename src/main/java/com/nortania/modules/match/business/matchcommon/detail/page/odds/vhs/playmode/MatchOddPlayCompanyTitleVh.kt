/*
 * Binds a company title row by showing the presenter's company name and making the whole row open
 * the index detail page for the presenter's URL.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs.playmode

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.matchcommon.util.IndexDetailNavigator
import com.nortania.sk.R

class MatchOddPlayCompanyTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MatchOddPlayCompanyTitlePresenter>(
    context,
    parent,
    R.layout.layout_match_odd_play_company_title
) {
    override fun onBind(data: MatchOddPlayCompanyTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.companyName).text = data?.companyName
        // The click handler reads the presenter captured at this bind, so a null presenter passes
        // a null URL to the navigator.
        itemView.setIntervalClickListener {
            IndexDetailNavigator.openIndexDetail(it.context, data?.detailUrl)
        }
    }
}

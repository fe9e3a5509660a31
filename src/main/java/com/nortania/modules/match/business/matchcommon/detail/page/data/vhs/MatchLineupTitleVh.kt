/*
 * Shows a lineup heading and up to six column labels from the presenter's titles; labels four to
 * six are hidden unless enough titles exist.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.allsports_match_item_detail_lineup_title.*

class MatchLineupTitleVh(val context:Context,parent: ViewGroup) : BaseVh<MatchLineupTitlePresenter>(context,parent, R.layout.allsports_match_item_detail_lineup_title) {
    override fun onBind(data: MatchLineupTitlePresenter?, position: Int) {
        if(data==null)return
        matchLineupTitleView.text = data.title
        // If titles are null, empty or fewer than three, only the heading is updated, and the
        // label views keep whatever an earlier bind set.
        val titles = data.titles ?: return
        if (titles.isEmpty()) return

        val size = titles.size
        if (size < 3) return
        matchLineupTitleText1.text = titles[0].name
        matchLineupTitleText2.text = titles[1].name
        matchLineupTitleText3.text = titles[2].name
        // Labels four to six are set GONE first and then shown one at a time while the list is
        // long enough; for example, four titles show labels one to four and leave five and six
        // gone. Titles after the sixth are ignored.
        matchLineupTitleText4.visibility = View.GONE
        matchLineupTitleText5.visibility = View.GONE
        matchLineupTitleText6.visibility = View.GONE
        if (size < 4) return
        matchLineupTitleText4.visibility = View.VISIBLE
        matchLineupTitleText4.text = titles[3].name
        if (size < 5) return
        matchLineupTitleText5.visibility = View.VISIBLE
        matchLineupTitleText5.text = titles[4].name
        if (size < 6) return
        matchLineupTitleText6.visibility = View.VISIBLE
        matchLineupTitleText6.text = titles[5].name
    }


}

/*
 * Title row of the future-matches list; onBind writes no data, so the row shows only what its
 * layout defines.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class MatchFutureTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchFutureTitlePresenter>(context, parent, R.layout.item_match_data_future_title) {

    override fun onBind(data: MatchFutureTitlePresenter?, position: Int) {

    }

}

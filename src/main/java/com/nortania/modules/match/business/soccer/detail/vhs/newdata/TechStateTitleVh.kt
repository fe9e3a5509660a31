/*
 * Declares the view holder that inflates native_match_data_new_state_util for
 * TechStateTitlePresenter, with binding left empty.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

class TechStateTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<TechStateTitlePresenter>(context, parent, R.layout.native_match_data_new_state_util) {

    /**
     * Binding changes no view: both the presenter and the position are ignored, and a null
     * presenter is accepted.
     */
    override fun onBind(data: TechStateTitlePresenter?, position: Int) {

    }

}

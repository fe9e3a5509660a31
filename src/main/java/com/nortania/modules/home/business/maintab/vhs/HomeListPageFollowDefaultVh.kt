/*
 * Shows the default hint text on the follow page. The text is taken from
 * HomeListFollowDefaultPresenter.title.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

/**
 *
 * @desc 關注页面默认提示文案Vh
 */
class HomeListPageFollowDefaultVh(val context: Context, parent: ViewGroup) :
    BaseVh<HomeListFollowDefaultPresenter>(
        context, parent, R.layout.home_item_follow_default_layout
    ) {
    override fun onBind(data: HomeListFollowDefaultPresenter?, position: Int) {
        val textView = containerView.findViewById<TextView>(R.id.followPageEmptyTip)
        // A null presenter or title sets null text, which leaves the tip blank.
        textView.text = data?.title
    }
}

/*
 * Binds one title row whose text is the presenter's itemData; with a null presenter the text
 * becomes empty, so a reused holder never keeps an old title.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

/**
 * 通用标题 Vh
 */
class NewDataCommonTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<NewDataCommonTitlePresenter>(context, parent, R.layout.item_new_data_common_title) {
    override fun onBind(data: NewDataCommonTitlePresenter?, position: Int) {
        containerView.findViewById<TextView>(R.id.newDataCommonTitle).text = data?.itemData
    }
}

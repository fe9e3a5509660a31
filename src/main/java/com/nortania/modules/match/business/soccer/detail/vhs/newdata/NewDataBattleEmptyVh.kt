/*
 * Shows the fixed empty-battle layout; its bind reads nothing from the presenter, so every item of
 * this type looks the same.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

/**
 * 对战数据为空 VH
 */
class NewDataBattleEmptyVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<NewDataBattleEmptyPresenter>(context, parent, R.layout.item_new_data_battle_empty) {
    override fun onBind(data: NewDataBattleEmptyPresenter?, position: Int) {

    }
}

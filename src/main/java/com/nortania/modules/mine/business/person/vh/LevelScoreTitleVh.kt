/*
 * Binds the score section heading. A highlighted presenter gets the today title and anything else
 * the history title. The total line shows score, or 0 when score or the presenter is null.
 */
package com.nortania.modules.mine.business.person.vh

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.vh_level_score_title.view.*

class LevelScoreTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<LevelScoreTitlePresenter>(context, parent, R.layout.vh_level_score_title) {

    @SuppressLint("SetTextI18n")
    override fun onBind(data: LevelScoreTitlePresenter?, position: Int) {
        // A null presenter falls into the history branch rather than returning early.
        if (data != null && data.highlighted) {
            // 今日积分名称
            containerView.levelScoreTitle.text = "今日积分获取"
        } else {
            // 历史积分名称
            containerView.levelScoreTitle.text = "历史积分获取"
        }
        // 总计积分
        containerView.levelScoreTotal.text = "已获得${data?.score ?: 0}积分"

    }
}

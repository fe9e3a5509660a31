/*
 * Draws one team's row of the score table: a colored marker, the team name, four period scores,
 * overtime and total. Home rows get a red marker, and all other rows get a blue one, including a
 * null presenter. Any missing value shows as a dash.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.partsummary

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.nortania.core.R as CoreR
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_basket_live_team.view.*

/**
 * 描述：具体比赛数据Item-VH
 */
class ItemTableLineItemVh(context: Context, parent: ViewGroup) : BaseVh<LiveScoreLinePresenter>(context, parent, R.layout.item_basket_live_team) {
    val context: Context = context
    private val mBgHost: GradientDrawable = GradientDrawable()
    private val mBgGuest: GradientDrawable = GradientDrawable()

    init {
        mBgHost.setColor(ContextCompat.getColor(context, R.color.color_F5F5F7))
        mBgGuest.setColor(ContextCompat.getColor(context, CoreR.color.c_F9F9F9))
    }

    override fun onBind(data: LiveScoreLinePresenter?, position: Int) {
        // A null presenter falls to the else branch, so it is drawn as an away row.
        if (data != null && data.isHome) {
            containerView.column_color_line.setBackgroundColor(ColorUtils.getColorInt(CoreR.color.c_FF3333))
        } else {
            containerView.column_color_line.setBackgroundColor(ColorUtils.getColorInt(CoreR.color.c_1678FC))
        }
        // The elvis fallback covers both a null presenter and a null field; for example, a game
        // with no overtime shows a dash in column 6.
        containerView.column1Title.text = data?.teamName ?: "-"
        containerView.column2Title.text = data?.period1Score ?: "-"
        containerView.column3Title.text = data?.period2Score ?: "-"
        containerView.column4Title.text = data?.period3Score ?: "-"
        containerView.column5Title.text = data?.period4Score ?: "-"
        containerView.column6Title.text = data?.otScore ?: "-"
        containerView.column7Title.text = data?.totalScore ?: "-"
    }
}

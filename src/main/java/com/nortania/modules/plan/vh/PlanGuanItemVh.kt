/*
 * Renders one plan entry in a list: a tournament header, up to two odds markets with win, draw and
 * loss cells, a signed handicap value and a settled result label. onBind first hides both market
 * layouts and shows their placeholders, then fills market one from oddsInfo[0] and market two from
 * oddsInfo[1]. Each cell gets its odd, the first prediction's fields when that prediction's
 * type_id matches the market's, and the last result with the same type_id. Cell clicks go to the
 * presenter's oddsCallback. A tournament reverse flag swaps the first two fields.
 */
package com.nortania.modules.plan.vh

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.view_plan_guan_item_view.*

class PlanGuanItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<PlanGuanPresenter>(context, parent, R.layout.view_plan_guan_item_view) {

    // Text colours picked by the sign of the handicap value: grey for zero, red for positive,
    // green for negative.
    private val color0 = Color.parseColor("#666666")
    private val colorPre = Color.parseColor("#F34242")
    private val colorNag = Color.parseColor("#54C048")

    // Null or empty input is shown as "0". toFloat throws NumberFormatException on non-numeric
    // text. For example, "0.5" shows red "+0.5", "-1" shows green "-1" and "0" shows grey "0".
    private fun formatOddView(view: TextView, ovalue: String?) {
        val tmpOvalue = if (ovalue.isNullOrEmpty()) "0" else ovalue
        val floatValue = tmpOvalue.toFloat()
        if (floatValue == 0f) {
            view.setTextColor(color0)
            view.text = tmpOvalue
        } else if (floatValue < 0f) {
            view.setTextColor(colorNag)
            view.text = tmpOvalue
        } else {
            view.setTextColor(colorPre)
            view.text = "+${tmpOvalue}"
        }
    }

    // Suppresses the lint warning for the fixed result strings assigned to planGuanResultText.
    @SuppressLint("SetTextI18n")
    override fun onBind(data: PlanGuanPresenter?, position: Int) {
        // If data or itemData is null, nothing is bound, so a reused holder keeps the views from
        // its previous item.
        data?.let { itemDatas ->
            itemDatas.itemData?.let { itemData ->
                planTournamentView.setViewData(itemData)
                // Only an explicit true highlights the header and shows the result row; a null
                // enabled counts as disabled.
                if (data.enabled == true) {
                    planTournamentView.setBackgroundColor(ColorUtils.getColorInt(R.color.c_FFF5E8))
                    planGuanResultLayout.visibility = View.VISIBLE
                } else {
                    planTournamentView.setBackgroundColor(ColorUtils.getColorInt(R.color.white))
                    planGuanResultLayout.visibility = View.GONE
                }

                //是否需要反转赔率显示
                val reverse = itemData.tournamentInfo?.reverse == "1"

                //赔率盘口1
                planOddLayout1.visibility = View.GONE
                // Both markets start hidden with their placeholders visible, so an item with fewer
                // markets does not show cells left over from an earlier bind.
                planOddLayout2.visibility = View.GONE
                notDataView1.visibility = View.VISIBLE
                notDataView2.visibility = View.VISIBLE
                // A null or empty odds list leaves this reset state in place.
                itemData.oddsInfo?.let { oddsInfos ->
                    if (oddsInfos.isNotEmpty()) {
                        oddsInfos.getOrNull(0)?.let { itemOdds1 ->
                            planOddLayout1.visibility = View.VISIBLE
                            // type_id 2 hides the first placeholder. Any other type keeps it
                            // visible, hides the second market's placeholder and shows the
                            // separator line.
                            if (itemOdds1.type_id?.toInt() == 2) {
                                notDataView1.visibility = View.GONE
                            }else{
                                notDataView1.visibility = View.VISIBLE
                                notDataView2.visibility = View.GONE
                                notDataViewLine1.visibility = View.VISIBLE
                            }
                            // The first market's handicap value is formatted with formatOddView,
                            // which sets both its sign and its colour.
                            formatOddView(planOvalue1, itemOdds1.ovalue)
                            //提前设置值
                            val preType = data.predictModel?.predict?.getOrNull(0)?.type_id
                            val preOdds = data.predictModel?.predict?.getOrNull(0)
                            val predict =
                                if (itemOdds1.type_id == preType) preOdds?.fields else null
                            //提前设置值
                            val result = data.resultList?.findLast {
                                it.type_id == itemOdds1.type_id
                            }
                            // Only the first market drives the result label. "1", "2" and "x" map
                            // to win, loss and draw in red; no result or any other value shows the
                            // pending text in grey.
                            when (result?.fields) {
                                "1" -> {
                                    planGuanResultText.text = "胜"
                                    planGuanResultText.setTextColor(ColorUtils.getColorInt(R.color.c_F34242))
                                }

                                "2" -> {
                                    planGuanResultText.text = "负"
                                    planGuanResultText.setTextColor(ColorUtils.getColorInt(R.color.c_F34242))
                                }

                                "x" -> {
                                    planGuanResultText.text = "平"
                                    planGuanResultText.setTextColor(ColorUtils.getColorInt(R.color.c_F34242))
                                }

                                else -> {
                                    planGuanResultText.text = "等开奖"
                                    planGuanResultText.setTextColor(ColorUtils.getColorInt(R.color.c_666666))
                                }
                            }
                            // Cells are filled only when there are exactly three fields. Otherwise
                            // they keep the data and listeners from the previous bind. With fields
                            // [a, b, c] and reverse set, win is b, loss is a and draw is c.
                            itemOdds1.fields?.let { fieldss ->
                                if (fieldss.size == 3) {
                                    //主胜
                                    val oddWin = if (reverse) fieldss[1] else fieldss[0]
                                    //主负
                                    val oddLoss = if (reverse) fieldss[0] else fieldss[1]
                                    //平
                                    val oddDraw = fieldss[2]
                                    // Each cell receives the same predict and result, so the cell
                                    // itself compares its odd against them.
                                    planOddWin1.setViewData(
                                        oddWin,
                                        predict,
                                        result
                                    )
                                    // A click passes the whole odds list, this market, the chosen
                                    // odd and the presenter. Each bind replaces the cell's
                                    // previous listener.
                                    planOddWin1.setIntervalClickListener {
                                        data.oddsCallback?.invoke(
                                            itemData.oddsInfo,
                                            itemOdds1,
                                            oddWin,
                                            data
                                        )
                                    }
                                    // The draw odd is always fields[2]; reverse has no effect on
                                    // it.
                                    planOddDraw1.setViewData(
                                        oddDraw,
                                        predict,
                                        result
                                    )
                                    planOddDraw1.setIntervalClickListener {
                                        data.oddsCallback?.invoke(
                                            itemData.oddsInfo,
                                            itemOdds1,
                                            oddDraw,
                                            data
                                        )
                                    }
                                    // When reverse is set, the loss cell gets fields[0].
                                    planOddLoss1.setViewData(
                                        oddLoss,
                                        predict,
                                        result
                                    )
                                    planOddLoss1.setIntervalClickListener {
                                        data.oddsCallback?.invoke(
                                            itemData.oddsInfo,
                                            itemOdds1,
                                            oddLoss,
                                            data
                                        )
                                    }
                                }
                            }
                        }

                        //赔率盘口2
                        oddsInfos.getOrNull(1)?.let { itemOdds1 ->
                            planOddLayout2.visibility = View.VISIBLE
                            // The second placeholder is hidden only for type 16. For other types
                            // it keeps whatever the first market's branch left it as.
                            if (itemOdds1.type_id?.toInt() == 16) {
                                notDataView2.visibility = View.GONE
                            }
                            // The second market's handicap value uses the same sign and colour
                            // rules.
                            formatOddView(planOvalue2, itemOdds1.ovalue)


                            //提前设置值
                            val preType = data.predictModel?.predict?.getOrNull(0)?.type_id
                            // The prediction is still taken from predict[0], so this market gets
                            // fields only when that single prediction shares its type_id.
                            val preOdds = data.predictModel?.predict?.getOrNull(0)
                            val predict =
                                if (itemOdds1.type_id == preType) preOdds?.fields else null
                            //提前设置值
                            val result = data.resultList?.findLast {
                                // This result feeds only the second market's cells; the result
                                // label was already set from the first market.
                                it.type_id == itemOdds1.type_id
                            }
                            itemOdds1.fields?.let { fieldss ->
                                if (fieldss.size == 3) {
                                    //主胜
                                    val oddWin = if (reverse) fieldss[1] else fieldss[0]
                                    //主负
                                    val oddLoss = if (reverse) fieldss[0] else fieldss[1]
                                    //平
                                    val oddDraw = fieldss[2]
                                    // Same three-field rule and reverse swap as the first market,
                                    // applied to the second row of cells.
                                    planOddWin2.setViewData(oddWin, predict, result)
                                    // The callback receives this second market as its market
                                    // argument.
                                    planOddWin2.setIntervalClickListener {
                                        data.oddsCallback?.invoke(
                                            itemData.oddsInfo,
                                            itemOdds1,
                                            oddWin,
                                            data
                                        )
                                    }
                                    // Here too the draw odd is fields[2] whatever the reverse
                                    // flag.
                                    planOddDraw2.setViewData(oddDraw, predict, result)
                                    planOddDraw2.setIntervalClickListener {
                                        data.oddsCallback?.invoke(
                                            itemData.oddsInfo,
                                            itemOdds1,
                                            oddDraw,
                                            data
                                        )
                                    }
                                    // Like the win cell, the loss cell replaces any listener left
                                    // from an earlier bind.
                                    planOddLoss2.setViewData(oddLoss, predict, result)
                                    planOddLoss2.setIntervalClickListener {
                                        data.oddsCallback?.invoke(
                                            itemData.oddsInfo,
                                            itemOdds1,
                                            oddLoss,
                                            data
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

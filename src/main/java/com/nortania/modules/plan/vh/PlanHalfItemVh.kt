/*
 * Binds a presenter holding one match to a list row made of a tournament header and a
 * three-by-three grid of odds cells. onBind hides all nine cells, then takes the first odds group
 * of the match and shows each cell whose field exists at that cell's fixed index. Each shown cell
 * gets the field, the first prediction's fields and the last result entry with the same type_id.
 * Clicking a shown cell passes the whole odds list, the group, the field and the presenter to the
 * presenter's oddsCallback. The header background depends on whether resultList is set.
 */
package com.nortania.modules.plan.vh

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_plan_half.*

class PlanHalfItemVh(val context: Context, parent: ViewGroup) : BaseVh<PlanHalfPresenter>(context, parent, R.layout.item_plan_half) {

    // A null presenter or a null itemData returns without touching any view, so the row keeps
    // whatever the previous bind left on it.
    override fun onBind(t: PlanHalfPresenter?, position: Int) {

        t?.let {
            val match = t.itemData
            match?.let {
                planHalfTournamentView.setViewData(match)

                // Only null selects white. Any non-null list, even an empty one, selects the other
                // color.
                if (t.resultList == null){
                    planHalfTournamentView.setBackgroundColor(ColorUtils.getColorInt(R.color.c_white))
                }else {
                    planHalfTournamentView.setBackgroundColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_FFF5E8))
                }


                val matchResultInfo = t.predictModel
                // Only the first predict entry is used. The value is null when predictModel or
                // predict is missing or when predict is empty, and that null is passed on to every
                // cell.
                val predicts = matchResultInfo?.predict?.getOrNull(0)?.fields
                val oddsInfo = match.oddsInfo
                // The holder is reused across rows, so every cell is hidden first. Without this,
                // cells from an earlier match would stay visible when oddsInfo is null or empty.
                // isInvisible keeps each cell's layout space, so the grid does not collapse.
                listOf(planHalfWinWin, planHalfWinDraw, planHalfWinLoss, planHalfDrawWin, planHalfDrawDraw,
                    planHalfDrawLoss, planHalfLossWin, planHalfLossDraw, planHalfLossLoss).forEach { it.isInvisible = true }
                oddsInfo?.let {
                    // Only the first odds group is shown. Any further groups reach the callback
                    // only through match.oddsInfo.
                    if (oddsInfo.isNotEmpty()) {
                        val odds = oddsInfo[0]
                        val fields = odds.fields

                        // If several entries share the group's type_id, the last one wins. The
                        // value is null when resultList is null or nothing matches.
                        val oddsItem = t.resultList?.findLast { it.type_id == odds.type_id }

                        // Read row by row, the cells take field indices 0, 2, 1, 6, 8, 7, 3, 5, 4,
                        // not 0 to 8 in order. For example, a fields list of five entries (indices
                        // 0 to 4) shows WinWin, WinDraw, WinLoss, LossWin and LossLoss, and leaves
                        // the other four cells hidden.
                        val ff = fields?.getOrNull(0)
                        if (ff == null) {
                            planHalfWinWin.isInvisible = true
                        } else {
                            planHalfWinWin.isVisible = true
                            planHalfWinWin.setViewData(ff, predicts, oddsItem)
                            // The listener is set again on each bind, so it captures this bind's
                            // presenter and field rather than those of an earlier row.
                            planHalfWinWin.setIntervalClickListener {
                                // The first argument is the full odds list of the match, not only
                                // the group shown in the grid.
                                t.oddsCallback?.invoke( match.oddsInfo, odds,ff,t)
                            }
                        }

                        val ft = fields?.getOrNull(2)
                        if (ft == null) {
                            planHalfWinDraw.isInvisible = true
                        } else {
                            planHalfWinDraw.isVisible = true
                            planHalfWinDraw.setViewData(ft, predicts, oddsItem)
                            planHalfWinDraw.setIntervalClickListener {
                                t.oddsCallback?.invoke( match.oddsInfo, odds,ft,t)
                            }
                        }

                        val fl = fields?.getOrNull(1)
                        if (fl == null) {
                            planHalfWinLoss.isInvisible = true
                        } else {
                            planHalfWinLoss.isVisible = true
                            planHalfWinLoss.setViewData(fl, predicts, oddsItem)
                            planHalfWinLoss.setIntervalClickListener {
                                t.oddsCallback?.invoke( match.oddsInfo, odds,fl,t)
                            }
                        }

                        val dw = fields?.getOrNull(6)
                        if (dw == null) {
                            planHalfDrawWin.isInvisible = true
                        } else {
                            planHalfDrawWin.isVisible = true
                            planHalfDrawWin.setViewData(dw, predicts, oddsItem)
                            planHalfDrawWin.setIntervalClickListener {
                                t.oddsCallback?.invoke( match.oddsInfo, odds,dw,t)
                            }
                        }

                        // Index 8 is the highest index read, so any fields list with fewer than
                        // nine entries leaves this cell hidden.
                        val dd = fields?.getOrNull(8)
                        if (dd == null) {
                            planHalfDrawDraw.isInvisible = true
                        } else {
                            planHalfDrawDraw.isVisible = true
                            planHalfDrawDraw.setViewData(dd, predicts, oddsItem)
                            planHalfDrawDraw.setIntervalClickListener {
                                t.oddsCallback?.invoke( match.oddsInfo, odds,dd,t)
                            }
                        }

                        val dl = fields?.getOrNull(7)
                        if (dl == null) {
                            planHalfDrawLoss.isInvisible = true
                        } else {
                            planHalfDrawLoss.isVisible = true
                            planHalfDrawLoss.setViewData(dl, predicts, oddsItem)
                            planHalfDrawLoss.setIntervalClickListener {
                                t.oddsCallback?.invoke( match.oddsInfo, odds,dl,t)
                            }
                        }

                        val lw = fields?.getOrNull(3)
                        if (lw == null) {
                            planHalfLossWin.isInvisible = true
                        } else {
                            planHalfLossWin.isVisible = true
                            planHalfLossWin.setViewData(lw, predicts, oddsItem)
                            planHalfLossWin.setIntervalClickListener {
                                t.oddsCallback?.invoke( match.oddsInfo, odds,lw,t)
                            }
                        }

                        val ld = fields?.getOrNull(5)
                        if (ld == null) {
                            planHalfLossDraw.isInvisible = true
                        } else {
                            planHalfLossDraw.isVisible = true
                            planHalfLossDraw.setViewData(ld, predicts, oddsItem)
                            planHalfLossDraw.setIntervalClickListener {
                                t.oddsCallback?.invoke( match.oddsInfo, odds,ld,t)
                            }
                        }

                        // Like the other cells, this one stays hidden from the reset when its
                        // field is missing; this branch only repeats that state.
                        val ll = fields?.getOrNull(4)
                        if (ll == null) {
                            planHalfLossLoss.isInvisible = true
                        } else {
                            planHalfLossLoss.isVisible = true
                            planHalfLossLoss.setViewData(ll, predicts, oddsItem)
                            planHalfLossLoss.setIntervalClickListener {
                                t.oddsCallback?.invoke( match.oddsInfo, odds,ll,t)
                            }
                        }
                    }
                }
            }
        }
    }
}

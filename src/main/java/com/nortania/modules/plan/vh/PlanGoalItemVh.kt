/*
 * Fills one list row from a PlanGoalPresenter. The row's tournament header is bound first, and its
 * background is tinted when results are present. Then the first entry of the item's oddsInfo
 * supplies up to eight odds, one for each of the slots planGoal0 to planGoal7. Every visible slot
 * receives its own odd, plus the prediction fields and result info shared by the whole row, and a
 * click listener that reports the tap through data.oddsCallback.
 */
package com.nortania.modules.plan.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.nortania.core.R as CR
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.plan.model.PlanMatchResultInfo
import com.nortania.sk.R
import kotlinx.android.synthetic.main.plan_goal_view.view.*

class PlanGoalItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<PlanGoalPresenter>(context, parent, R.layout.plan_goal_view){
    // If data or data.itemData is null, the method returns without touching any view. A recycled
    // row then keeps whatever the previous bind left in its slots.
    override fun onBind(data: PlanGoalPresenter?, position: Int) {
        data ?: return
        data.itemData?.let {
            containerView.planGoalTournamentView.setViewData(it)
            // The background depends on null, not on emptiness: an empty but non-null resultList
            // still gets the c_FFF5E8 tint rather than white.
            if (data.resultList == null) containerView.planGoalTournamentView.setBackgroundColor(ColorUtils.getColorInt(R.color.white))
            else containerView.planGoalTournamentView.setBackgroundColor(ColorUtils.getColorInt(CR.color.c_FFF5E8))

            // Taken from the first predict entry and passed unchanged to every slot. It is null if
            // predictModel, predict or its first element is missing.
            val fields = data.predictModel?.predict?.getOrNull(0)?.fields

            // Only the first odds group is shown. Any further entries in oddsInfo are ignored by
            // this row.
            if (it.oddsInfo?.getOrNull(0) != null) {
                it.oddsInfo!![0].let { item ->
                    val odds = item.fields
                    // the last result with a matching type id is used
                    var resInfo: PlanMatchResultInfo? = null
                    // If resultList is null or has no entry with this type_id, resInfo stays null,
                    // and every slot receives null for it.
                    data.resultList?.forEach { resultInfo ->
                        if (resultInfo.type_id == item.type_id) resInfo = resultInfo
                    }
                    // Slot i shows odds[i] when that element exists and is non-null; otherwise it
                    // is hidden as INVISIBLE, which keeps its layout space. For example, with
                    // three odds, slots 0 to 2 are shown and slots 3 to 7 are hidden.
                    if (odds?.getOrNull(0) == null) containerView.planGoal0.visibility = View.INVISIBLE else {
                        val odds0 = odds[0]
                        containerView.planGoal0.visibility = View.VISIBLE
                        // The odd, the shared prediction fields and the matched result all go to
                        // the slot view, which renders them itself.
                        containerView.planGoal0.setOddGoal(odds0,fields,resInfo)
                        // The callback gets the whole oddsInfo list, the group, the tapped odd and
                        // the presenter. The listener is set again on each bind, so it always
                        // refers to the current data.
                        containerView.planGoal0.setIntervalClickListener{ _ ->
                            data.oddsCallback?.invoke(it.oddsInfo,item,odds0,data)
                        }
                    }
                    if (odds?.getOrNull(1) == null) containerView.planGoal1.visibility = View.INVISIBLE else {
                        val odds1 = odds[1]
                        containerView.planGoal1.visibility = View.VISIBLE
                        containerView.planGoal1.setOddGoal(odds1,fields,resInfo)
                        containerView.planGoal1.setIntervalClickListener{ _ ->
                            data.oddsCallback?.invoke(it.oddsInfo,item,odds1,data)
                        }
                    }
                    if (odds?.getOrNull(2) == null) containerView.planGoal2.visibility = View.INVISIBLE else {
                        val odds2 = odds[2]
                        containerView.planGoal2.visibility = View.VISIBLE
                        containerView.planGoal2.setOddGoal(odds2,fields,resInfo)
                        containerView.planGoal2.setIntervalClickListener{ _ ->
                            data.oddsCallback?.invoke(it.oddsInfo,item,odds2,data)
                        }
                    }
                    if (odds?.getOrNull(3) == null) containerView.planGoal3.visibility = View.INVISIBLE else {
                        val odds3 = odds[3]
                        containerView.planGoal3.visibility = View.VISIBLE
                        containerView.planGoal3.setOddGoal(odds3,fields,resInfo)
                        containerView.planGoal3.setIntervalClickListener{ _ ->
                            data.oddsCallback?.invoke(it.oddsInfo,item,odds3,data)
                        }
                    }
                    if (odds?.getOrNull(4) == null) containerView.planGoal4.visibility = View.INVISIBLE else {
                        val odds4 = odds[4]
                        containerView.planGoal4.visibility = View.VISIBLE
                        containerView.planGoal4.setOddGoal(odds4,fields,resInfo)
                        containerView.planGoal4.setIntervalClickListener{ _ ->
                            data.oddsCallback?.invoke(it.oddsInfo,item,odds4,data)
                        }
                    }
                    if (odds?.getOrNull(5) == null) containerView.planGoal5.visibility = View.INVISIBLE else {
                        val odds5 = odds[5]
                        containerView.planGoal5.visibility = View.VISIBLE
                        containerView.planGoal5.setOddGoal(odds5,fields,resInfo)
                        containerView.planGoal5.setIntervalClickListener{ _ ->
                            data.oddsCallback?.invoke(it.oddsInfo,item,odds5,data)
                        }
                    }
                    if (odds?.getOrNull(6) == null) containerView.planGoal6.visibility = View.INVISIBLE else {
                        val odds6 = odds[6]
                        containerView.planGoal6.visibility = View.VISIBLE
                        containerView.planGoal6.setOddGoal(odds6,fields,resInfo)
                        containerView.planGoal6.setIntervalClickListener{ _ ->
                            data.oddsCallback?.invoke(it.oddsInfo,item,odds6,data)
                        }
                    }
                    // Slot 7 is the last one, so odds at index 8 or higher are never displayed.
                    if (odds?.getOrNull(7) == null) containerView.planGoal7.visibility = View.INVISIBLE else {
                        val odds7 = odds[7]
                        containerView.planGoal7.visibility = View.VISIBLE
                        containerView.planGoal7.setOddGoal(odds7,fields,resInfo)
                        containerView.planGoal7.setIntervalClickListener{ _ ->
                            data.oddsCallback?.invoke(it.oddsInfo,item,odds7,data)
                        }
                    }

                }
            } else {
                // With no first odds group, all eight slots are hidden so that a recycled row does
                // not show odds from an earlier item.
                containerView.planGoal0.visibility = View.INVISIBLE
                containerView.planGoal1.visibility = View.INVISIBLE
                containerView.planGoal2.visibility = View.INVISIBLE
                containerView.planGoal3.visibility = View.INVISIBLE
                containerView.planGoal4.visibility = View.INVISIBLE
                containerView.planGoal5.visibility = View.INVISIBLE
                containerView.planGoal6.visibility = View.INVISIBLE
                containerView.planGoal7.visibility = View.INVISIBLE
            }
        }
    }
}

/*
 * Fills a statistics card from the presenter's statsByType map, where each string code maps to a
 * pair holding the host value first and the guest value second. getTypeParamsValue picks one side
 * of one code, and getTypeParamsStr turns it into text, with "-" for anything missing.
 * getShootTotal combines codes "12" and "11" into one figure. onBind writes the team names, then
 * the host and guest text rows, three shot-data views and three ratio circles, looking each view
 * up by id on every bind.
 */
package com.nortania.modules.match.business.soccer.detail.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.soccer.detail.view.MatchRatioCircleView
import com.nortania.modules.match.business.soccer.detail.view.MatchSoccerShotDataView
import com.nortania.sk.R

class ItemDetailInfoVh(val context: Context, parent: ViewGroup) :
    BaseVh<ItemDetailInfoPresenter>(context, parent, R.layout.match_item_detail_info) {

    /*
    * 射门数
    * */
    private fun getShootTotal(isHost: Boolean, params: HashMap<String?, Pair<Int?, Int?>?>?): String {
        // Adds codes "12" and "11" for one side. If one is missing, the other is shown alone; if
        // both are missing, the result is "-". Example: 5 and 3 give "8", and null and 3 give "3".
        val paramsTypeValue =
            getTypeParamsValue(isHost = isHost, type = "12", params = params)
        val paramsTypeValue2 =
            getTypeParamsValue(isHost = isHost, type = "11", params = params)

        return when {
            paramsTypeValue == null -> {
                if (paramsTypeValue2 != null) {
                    paramsTypeValue2.toString()
                } else {
                    // This return leaves the whole function with "-", the same value the branch
                    // would otherwise yield.
                    return "-"
                }
            }
            paramsTypeValue2 == null -> {
                if (paramsTypeValue != null) {
                    "$paramsTypeValue"
                } else {
                    return "-"
                }
            }
            else -> {
                (paramsTypeValue + paramsTypeValue2).toString()
            }
        }
    }

    /*
    * 射门数
    * */
    private fun getShootTotalValue(
        isHost: Boolean,
        params: HashMap<String?, Pair<Int?, Int?>?>?
    ): Int {
        // The same sum as getShootTotal but as an Int, with missing values counted as 0, so both
        // missing gives 0 rather than "-".
        val paramsTypeValue =
            getTypeParamsValue(isHost = isHost, type = "12", params = params)
        val paramsTypeValue2 =
            getTypeParamsValue(isHost = isHost, type = "11", params = params)
        return (paramsTypeValue ?: 0) + (paramsTypeValue2 ?: 0)
    }


    private fun getTypeParamsStr(
        isHost: Boolean,
        type: String,
        params: HashMap<String?, Pair<Int?, Int?>?>?
    ): String {
        // A null map, an absent code, a null pair or a null side value all end as "-", while a
        // stored 0 shows as "0".
        val paramsTypeValue =
            getTypeParamsValue(
                isHost = isHost,
                type = type,
                params = params
            )?.let { it.toString() } ?: "-"
        return paramsTypeValue
    }

    /**
     * Returns Int? with no default, so callers must handle null. The host reads the first value of
     * the pair and the guest the second.
     */
    private fun getTypeParamsValue(
        isHost: Boolean,
        type: String,
        params: HashMap<String?, Pair<Int?, Int?>?>?
    ) =
        if (isHost) params?.get(type)?.first
        else params?.get(type)?.second


    override fun onBind(data: ItemDetailInfoPresenter?, position: Int) {
        // The safe call skips the block only when data is null. A null statsByType still runs it:
        // every text row then shows "-" and each ratio gets null.
        data?.statsByType.let {
            val paramsTypeMap = data?.statsByType

            containerView.findViewById<TextView>(R.id.ingInfoHostName)
                .setText(data?.homeCnAlias)

            containerView.findViewById<TextView>(R.id.ingInfoGuestName)
                .setText(data?.awayCnAlias)

            //主队
            containerView.findViewById<TextView>(R.id.ingAttachTimesHost).setText(
                getTypeParamsStr(
                    isHost = true,
                    type = "17",
                    params = paramsTypeMap
                )
            )
            // Each host row reads the first value of its code; the guest rows further down read
            // the second value of the same codes.
            containerView.findViewById<TextView>(R.id.ingHighAttachTimesHost).setText(
                getTypeParamsStr(
                    isHost = true,
                    type = "18",
                    params = paramsTypeMap
                )
            )
            containerView.findViewById<TextView>(R.id.ingControlTimesHost).setText(
                getTypeParamsStr(
                    isHost = true,
                    type = "1",
                    params = paramsTypeMap
                )
            )
            containerView.findViewById<TextView>(R.id.ingCornerNumHost).setText(
                getTypeParamsStr(
                    isHost = true,
                    type = "2",
                    params = paramsTypeMap
                )
            )
            containerView.findViewById<TextView>(R.id.ingRedNumHost).setText(
                getTypeParamsStr(
                    isHost = true,
                    type = "15",
                    params = paramsTypeMap
                )
            )
            containerView.findViewById<TextView>(R.id.ingYellowNumHost).setText(
                getTypeParamsStr(
                    isHost = true,
                    type = "14",
                    params = paramsTypeMap
                )
            )
            // This view shows the combined "12" plus "11" count per side, and the two views after
            // it show each code on its own. Example: host values 5 and 3 show as "8", "5" and "3".
            containerView.findViewById<MatchSoccerShotDataView>(R.id.matchSoccerDataShot)
                .setShotData(
                    leftString = getShootTotal(isHost = true, params = paramsTypeMap),
                    rightString = getShootTotal(isHost = false, params = paramsTypeMap)
                )
            // These views take text from getTypeParamsStr, so a missing code shows "-" on that
            // side. The combined view above may still show a number: host "12" missing and "11" at
            // 3 gives "3" there but "-" here.
            containerView.findViewById<MatchSoccerShotDataView>(R.id.matchSoccerDataIn)
                .setShotData(
                    leftString = getTypeParamsStr(
                        isHost = true,
                        type = "12",
                        params = paramsTypeMap
                    ),
                    rightString = getTypeParamsStr(
                        isHost = false,
                        type = "12",
                        params = paramsTypeMap
                    )
                )

            containerView.findViewById<MatchSoccerShotDataView>(R.id.matchSoccerDataAway)
                .setShotData(
                    leftString = getTypeParamsStr(
                        isHost = true,
                        type = "11",
                        params = paramsTypeMap
                    ),
                    rightString = getTypeParamsStr(
                        isHost = false,
                        type = "11",
                        params = paramsTypeMap
                    )
                )


            //客队
            containerView.findViewById<TextView>(R.id.ingAttachTimesGuest).setText(
                getTypeParamsStr(
                    isHost = false,
                    type = "17",
                    params = paramsTypeMap
                )
            )
            containerView.findViewById<TextView>(R.id.ingHighAttachTimesGuest).setText(
                getTypeParamsStr(
                    isHost = false,
                    type = "18",
                    params = paramsTypeMap
                )
            )
            containerView.findViewById<TextView>(R.id.ingControlTimesGuest).setText(
                getTypeParamsStr(
                    isHost = false,
                    type = "1",
                    params = paramsTypeMap
                )
            )
            containerView.findViewById<TextView>(R.id.ingCornerNumGuest).setText(
                getTypeParamsStr(
                    isHost = false,
                    type = "2",
                    params = paramsTypeMap
                )
            )
            containerView.findViewById<TextView>(R.id.ingRedNumGuest).setText(
                getTypeParamsStr(
                    isHost = false,
                    type = "15",
                    params = paramsTypeMap
                )
            )
            containerView.findViewById<TextView>(R.id.ingYellowNumGuest).setText(
                getTypeParamsStr(
                    isHost = false,
                    type = "14",
                    params = paramsTypeMap
                )
            )

            // The ratio circles get the raw Int? values for codes "17", "18" and "1", not the "-"
            // strings, so a missing side reaches setRatio as null.
            containerView.findViewById<MatchRatioCircleView>(R.id.ingAttachRatio).setRatio(
                getTypeParamsValue(
                    isHost = true,
                    type = "17",
                    params = paramsTypeMap
                ),
                getTypeParamsValue(
                    isHost = false,
                    type = "17",
                    params = paramsTypeMap
                )
            )

            containerView.findViewById<MatchRatioCircleView>(R.id.ingHighAttachRatio).setRatio(
                getTypeParamsValue(
                    isHost = true,
                    type = "18",
                    params = paramsTypeMap
                ),
                getTypeParamsValue(
                    isHost = false,
                    type = "18",
                    params = paramsTypeMap
                )
            )

            containerView.findViewById<MatchRatioCircleView>(R.id.ingControlRatio).setRatio(
                getTypeParamsValue(
                    isHost = true,
                    type = "1",
                    params = paramsTypeMap
                ),
                getTypeParamsValue(
                    isHost = false,
                    type = "1",
                    params = paramsTypeMap
                )
            )
        }
    }

}

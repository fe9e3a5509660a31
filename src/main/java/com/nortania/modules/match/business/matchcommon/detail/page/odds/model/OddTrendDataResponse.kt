/*
 * Holds the trend response and parses its detail_list text into OddTrendDataBean rows, where rows
 * are joined by "!!" and each row holds twelve "^"-separated fields. Reading trendList parses the
 * string again on every access.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class OddTrendDataResponse {
    @SerializedName("reverse")
    val reverse: Int? = null

    @SerializedName("detail_list")
    val detailList: String? = null


    /**
     * Setting this has no effect; the getter always returns a freshly parsed list.
     */
    var trendList: ArrayList<OddTrendDataBean> = arrayListOf()
        get() {
            return formatOddTrendList()
        }

    // Rows are separated by "!!", fields within a row by "^"
    private fun formatOddTrendList(): ArrayList<OddTrendDataBean> {
        val list: ArrayList<OddTrendDataBean> = arrayListOf()
        // Empty pieces from leading, trailing or doubled separators are dropped, so "a!!!!b!!"
        // gives two rows; a null detailList gives an empty list.
        val dataList = this.detailList?.split("!!")?.filter {
            it.isNotEmpty()
        }

        dataList?.indices?.forEach {
            val dataItemList = dataList[it].split("^")

            // Fields map by position, from index 0 as matchId to index 11 as backProportion.
            val dataBean = OddTrendDataBean().apply {
                matchId = dataItemList[0]
                sportId = dataItemList[1]
                oddId = dataItemList[2]
                companyId = dataItemList[3]
                oddType = dataItemList[4]
                lock = dataItemList[5]
                immediatePan = dataItemList[6]
                immediateLeft = dataItemList[7]
                immediateCenter = dataItemList[8]
                immediateRight = dataItemList[9]
                refreshTime = dataItemList[10]
                backProportion = dataItemList[11]
            }

            list.add(dataBean)
        }
        return list
    }
}

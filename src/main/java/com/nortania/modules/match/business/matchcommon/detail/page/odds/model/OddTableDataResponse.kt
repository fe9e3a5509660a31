/*
 * Receives the odds table from JSON as one packed string and a reverse flag, and turns it into
 * OddTableDataBean rows. Rows are separated by "!!" and fields by "^". Until setOddTableList
 * stores a list, each read re-parses list_info.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * 赔率主表数据
 *
 */
@Keep
class OddTableDataResponse {
    //列表信息
    @SerializedName("list_info")
    var list_info: String? = null
        private set

    //reverse为1时左右赔率互换
    @SerializedName("reverse")
    var reverse: Int? = null
        private set

    /**
     * 解析赔率表格数据
     */
    private var oddTableList: ArrayList<OddTableDataBean> =
        ArrayList()

    @Transient
    private var oddTableListSet: Boolean = false

    /**
     * With list_info null or made only of separators, the result is empty.
     */
    private fun formatOddTableList(): ArrayList<OddTableDataBean> {
        val oddTableList = ArrayList<OddTableDataBean>()

        // 分割主字符串并过滤掉空字符串
        val listOfOdds: List<String>? =
            this.list_info?.split("!!")?.toTypedArray()?.toList()?.filter { it.isNotEmpty() }

        if (!listOfOdds.isNullOrEmpty()) {
            for (i in listOfOdds.indices) {
                // 分割单行数据
                val odds: Array<String?> =
                    listOfOdds[i].split("^").toTypedArray()

                // Each row needs at least 16 fields, because indexes 0 to 15 are read directly.
                val oddTableDataBean = OddTableDataBean()
                oddTableDataBean.matchId = odds[0]
                oddTableDataBean.sportId = odds[1]
                oddTableDataBean.oddId = odds[2]
                oddTableDataBean.companyId = odds[3]
                oddTableDataBean.startPan = odds[4]
                oddTableDataBean.immediatePan = odds[5]
                // With reverse 1, opening odds "1.8^3.2^4.1" give startLeft 4.1 and startRight
                // 1.8; any other value, null included, keeps field order.
                when (this.reverse) {
                    1 -> {
                        oddTableDataBean.startLeft = odds[8]
                        oddTableDataBean.startCenter = odds[7]
                        oddTableDataBean.startRight = odds[6]
                        oddTableDataBean.immediateLeft = odds[11]
                        oddTableDataBean.immediateCenter = odds[10]
                        oddTableDataBean.immediateRight = odds[9]
                    }

                    else -> {
                        oddTableDataBean.startLeft = odds[6]
                        oddTableDataBean.startCenter = odds[7]
                        oddTableDataBean.startRight = odds[8]
                        oddTableDataBean.immediateLeft = odds[9]
                        oddTableDataBean.immediateCenter = odds[10]
                        oddTableDataBean.immediateRight = odds[11]
                    }
                }

                // Fields 12 to 15 are read the same way whatever reverse is, and any further
                // fields are ignored.
                oddTableDataBean.updateTime = odds[12]
                oddTableDataBean.companyName = odds[13]
                oddTableDataBean.companySortValue = odds[14]
                oddTableDataBean.jumpUrl = odds[15]
                oddTableList.add(oddTableDataBean)
            }
        }
        return oddTableList
    }

    /**
     * 在 getter 中进行数据处理和格式化。
     */
    fun getOddTableList(): ArrayList<OddTableDataBean> {
        // Before a set, each call builds a new list, so edits to the returned list are lost.
        return if (oddTableListSet) this.oddTableList else this.formatOddTableList()
    }

    fun setOddTableList(oddTableList: ArrayList<OddTableDataBean>) {
        // Once set, the getter returns this list from then on and never re-parses.
        this.oddTableList = oddTableList
        this.oddTableListSet = true
    }
}

/*
 * Holds one odds-table row as strings: opening and live handicap, opening and live
 * left/center/right odds, company, match and odds identifiers, update time and a jump link. The
 * companion helpers let callers compare two odds strings numerically, or test whether one parses
 * as a number, without converting the row's fields first.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import android.text.TextUtils

import androidx.annotation.Keep

/**
 * 赔率主表数据bean
 *
 */
@Keep
class OddTableDataBean {
    /**
     * 盘口
     */
    var startPan: String? = null

    /**
     * 即时盘口
     */
    var immediatePan: String? = null

    /**
     * 初赔左
     */
    var startLeft: String? = null

    /**
     * 初赔上
     */
    var startCenter: String? = null

    /**
     * 初赔右
     */
    var startRight: String? = null

    /**
     * 即时赔率左
     */
    var immediateLeft: String? = null

    /**
     * 即时赔率上
     */
    var immediateCenter: String? = null

    /**
     * 即时赔率右
     */
    var immediateRight: String? = null

    /**
     * 公司名
     */
    var companyName: String? = null

    /**
     * 公司ID
     */
    var companyId: String? = null

    /**
     * 公司排序值
     */
    var companySortValue: String? = null

    /**
     * 赔率id
     */
    var oddId: String? = null

    /**
     * 比赛id
     */
    var matchId: String? = null

    /**
     * 运动项目
     */
    var sportId: String? = null

    /**
     * 数据更新时间
     */
    var updateTime: String? = null

    /**
     * 跳转链接
     */
    var jumpUrl: String? = null

    companion object {
        /**
         * @param newValue String?
         * @param oldValue String?
         * @return Int 两者都是数字时的比较结果，否则为0
         */
        fun compareNumeric(newValue: String?, oldValue: String?): Int {
            // A side that is null or does not parse as a Float becomes null here, which leads to
            // the 0 result below.
            val newNumber = newValue?.toFloatOrNull()
            val oldNumber = oldValue?.toFloatOrNull()
            return if (newNumber != null && oldNumber != null) {
                // The sign follows Float.compareTo: "1.95" against "1.90" gives 1, equal values
                // give 0, and a lower new value gives -1.
                newNumber.compareTo(oldNumber)
            } else {
                // Because 0 also means equal, callers cannot tell an unparsable pair from an
                // unchanged one.
                0
            }
        }

        /**
         * @param value String?
         * @return Boolean
         */
        fun isNumeric(value: String?): Boolean {
            // Null or empty input fails at once; otherwise the string must parse as a Float, so
            // "2.5" and "-0.25" pass but "1/1.5" does not.
            return !TextUtils.isEmpty(value) && value?.toFloatOrNull() != null
        }
    }
}

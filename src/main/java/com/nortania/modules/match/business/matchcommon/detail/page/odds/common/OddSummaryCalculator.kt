/*
 * Collapses per-company odds rows into three summary rows: highest, lowest and average. One pass
 * over the list keeps a running max, min and sum for each odds column. The left and right columns
 * are always read. The center columns are read only for ODD_TYPE_EUROPE, and the pan columns only
 * for every other type. Afterwards each column's results are written as strings into fresh
 * OddTableDataBean rows, which are returned in the order max, min, average.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.common

import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddTableDataBean
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import java.util.Locale

/**
 * Holds no state, so each summarize call is independent and one instance can be reused.
 */
class OddSummaryCalculator {
    // Builds the highest, lowest and average rows over all companies' odds.
    fun summarize(list: ArrayList<OddTableDataBean>?, type: OddType): ArrayList<OddTableDataBean> {
        // A null or empty input gives an empty list rather than three rows, so callers must handle
        // having no summary at all.
        val summaryList = ArrayList<OddTableDataBean>()
        if (list.isNullOrEmpty()) return summaryList

        val maxValueBean = OddTableDataBean()
        val minValueBean = OddTableDataBean()
        val averageValueBean = OddTableDataBean()

        // Averages divide by the total row count, including rows whose value in that column is not
        // numeric. For example, "1.8", "-" and "2.0" sum to 3.8, and 3.8 / 3 formats as "1.27",
        // not "1.90".
        val length = list.size
        var averageValueStartLeft = 0f
        var averageValueStartRight = 0f
        var averageValueImmediateLeft = 0f
        var averageValueImmediateRight = 0f
        var averageValueStartCenter = 0f
        var averageValueImmediateCenter = 0f
        var averageValueStartPan = 0f
        var averageValueImmediatePan = 0f

        // Null means no numeric value has been seen yet for that column, so the first numeric
        // value seeds both its max and its min.
        var maxValueStartLeft: Float? = null
        var minValueStartLeft: Float? = null
        var maxValueStartRight: Float? = null
        var minValueStartRight: Float? = null
        var maxValueImmediateLeft: Float? = null
        var minValueImmediateLeft: Float? = null
        var maxValueImmediateRight: Float? = null
        var minValueImmediateRight: Float? = null

        var maxValueStartCenter: Float? = null
        var minValueStartCenter: Float? = null
        var maxValueImmediateCenter: Float? = null
        var minValueImmediateCenter: Float? = null

        var maxValueStartPan: Float? = null
        var minValueStartPan: Float? = null
        var maxValueImmediatePan: Float? = null
        var minValueImmediatePan: Float? = null

        for (dataBean in list) {
            // Only values that pass isNumeric reach the non-null conversion, so other entries
            // never touch the max, min or sum.
            if (OddTableDataBean.Companion.isNumeric(dataBean.startLeft)) {
                val value = dataBean.startLeft!!.toFloat()
                // For start-left values 1.9, 2.1 and 1.8, max ends at 2.1 and min ends at 1.8.
                if (maxValueStartLeft == null) maxValueStartLeft = value else if (value > maxValueStartLeft) maxValueStartLeft = value
                if (minValueStartLeft == null) minValueStartLeft = value else if (value < minValueStartLeft) minValueStartLeft = value
                averageValueStartLeft += value
            }
            if (OddTableDataBean.Companion.isNumeric(dataBean.startRight)) {
                val value = dataBean.startRight!!.toFloat()
                if (maxValueStartRight == null) maxValueStartRight = value else if (value > maxValueStartRight) maxValueStartRight = value
                if (minValueStartRight == null) minValueStartRight = value else if (value < minValueStartRight) minValueStartRight = value
                averageValueStartRight += value
            }
            if (OddTableDataBean.Companion.isNumeric(dataBean.immediateLeft)) {
                val value = dataBean.immediateLeft!!.toFloat()
                if (maxValueImmediateLeft == null) maxValueImmediateLeft = value else if (value > maxValueImmediateLeft) maxValueImmediateLeft = value
                if (minValueImmediateLeft == null) minValueImmediateLeft = value else if (value < minValueImmediateLeft) minValueImmediateLeft = value
                averageValueImmediateLeft += value
            }
            if (OddTableDataBean.Companion.isNumeric(dataBean.immediateRight)) {
                val value = dataBean.immediateRight!!.toFloat()
                if (maxValueImmediateRight == null) maxValueImmediateRight = value else if (value > maxValueImmediateRight) maxValueImmediateRight = value
                if (minValueImmediateRight == null) minValueImmediateRight = value else if (value < minValueImmediateRight) minValueImmediateRight = value
                averageValueImmediateRight += value
            }

            // The odds type decides which third column pair is accumulated. Europe reads center,
            // any other type reads pan, and the pair not chosen keeps its null max and min and
            // zero sum.
            when (type) {
                OddType.ODD_TYPE_EUROPE -> {
                    if (OddTableDataBean.Companion.isNumeric(dataBean.startCenter)) {
                        val value = dataBean.startCenter!!.toFloat()
                        if (maxValueStartCenter == null) maxValueStartCenter = value else if (value > maxValueStartCenter) maxValueStartCenter = value
                        if (minValueStartCenter == null) minValueStartCenter = value else if (value < minValueStartCenter) minValueStartCenter = value
                        averageValueStartCenter += value
                    }
                    if (OddTableDataBean.Companion.isNumeric(dataBean.immediateCenter)) {
                        val value = dataBean.immediateCenter!!.toFloat()
                        if (maxValueImmediateCenter == null) maxValueImmediateCenter = value else if (value > maxValueImmediateCenter) maxValueImmediateCenter = value
                        if (minValueImmediateCenter == null) minValueImmediateCenter = value else if (value < minValueImmediateCenter) minValueImmediateCenter = value
                        averageValueImmediateCenter += value
                    }
                }
                else -> {
                    if (OddTableDataBean.Companion.isNumeric(dataBean.startPan)) {
                        val value = dataBean.startPan!!.toFloat()
                        if (maxValueStartPan == null) maxValueStartPan = value else if (value > maxValueStartPan) maxValueStartPan = value
                        if (minValueStartPan == null) minValueStartPan = value else if (value < minValueStartPan) minValueStartPan = value
                        averageValueStartPan += value
                    }
                    if (OddTableDataBean.Companion.isNumeric(dataBean.immediatePan)) {
                        val value = dataBean.immediatePan!!.toFloat()
                        if (maxValueImmediatePan == null) maxValueImmediatePan = value else if (value > maxValueImmediatePan) maxValueImmediatePan = value
                        if (minValueImmediatePan == null) minValueImmediatePan = value else if (value < minValueImmediatePan) minValueImmediatePan = value
                        averageValueImmediatePan += value
                    }
                }
            }
        }

        // A column with no numeric values leaves max and min null, and Kotlin's toString on a null
        // Float yields the text "null". Non-null maxima and minima use Float's own formatting, so
        // 2.1 becomes "2.1", not "2.10".
        maxValueBean.startLeft = maxValueStartLeft.toString()
        minValueBean.startLeft = minValueStartLeft.toString()
        // Averages always use two decimals with a '.' separator under Locale.CHINA. For example,
        // 5.7 / 3 = 1.9 becomes "1.90".
        averageValueBean.startLeft = String.format(Locale.CHINA, "%.2f", averageValueStartLeft / length)

        maxValueBean.startRight = maxValueStartRight.toString()
        minValueBean.startRight = minValueStartRight.toString()
        averageValueBean.startRight = String.format(Locale.CHINA, "%.2f", averageValueStartRight / length)

        maxValueBean.immediateLeft = maxValueImmediateLeft.toString()
        minValueBean.immediateLeft = minValueImmediateLeft.toString()
        averageValueBean.immediateLeft = String.format(Locale.CHINA, "%.2f", averageValueImmediateLeft / length)

        maxValueBean.immediateRight = maxValueImmediateRight.toString()
        minValueBean.immediateRight = minValueImmediateRight.toString()
        averageValueBean.immediateRight = String.format(Locale.CHINA, "%.2f", averageValueImmediateRight / length)

        // Center and pan fields are filled for every type. The pair not chosen at the when
        // therefore shows "null" for max and min and "0.00" for the average.
        maxValueBean.startCenter = maxValueStartCenter.toString()
        minValueBean.startCenter = minValueStartCenter.toString()
        averageValueBean.startCenter = String.format(Locale.CHINA, "%.2f", averageValueStartCenter / length)

        maxValueBean.immediateCenter = maxValueImmediateCenter.toString()
        minValueBean.immediateCenter = minValueImmediateCenter.toString()
        averageValueBean.immediateCenter = String.format(Locale.CHINA, "%.2f", averageValueImmediateCenter / length)

        maxValueBean.startPan = maxValueStartPan.toString()
        minValueBean.startPan = minValueStartPan.toString()
        averageValueBean.startPan = String.format(Locale.CHINA, "%.2f", averageValueStartPan / length)

        maxValueBean.immediatePan = maxValueImmediatePan.toString()
        minValueBean.immediatePan = minValueImmediatePan.toString()
        averageValueBean.immediatePan = String.format(Locale.CHINA, "%.2f", averageValueImmediatePan / length)

        // companyName carries the row label here instead of a company name.
        maxValueBean.companyName = "最高值"
        minValueBean.companyName = "最低值"
        averageValueBean.companyName = "平均值"
        // Summary rows get no jumpUrl, unlike the company rows they summarize.
        maxValueBean.jumpUrl = null
        minValueBean.jumpUrl = null
        averageValueBean.jumpUrl = null

        // Callers receive the rows in a fixed order: max first, then min, then average.
        summaryList.add(maxValueBean)
        summaryList.add(minValueBean)
        summaryList.add(averageValueBean)
        return summaryList
    }
}

/*
 * Turns raw odds trend rows into parallel lists for a chart: one Float list each for the left,
 * center, right and pan values, plus a list of formatted refresh times. Every property getter
 * rebuilds its list from dataList on each read, so nothing is cached and the result tracks the
 * current rows. Entry i of each list comes from row i, because failed numbers become 0f and empty
 * times become empty strings. A null dataList yields empty lists.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

import androidx.annotation.Keep
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@Keep
class OddTrendDataHelper(private val dataList: ArrayList<OddTrendDataBean>?) {

    // 即时左盘
    var immediateLeftFloatList: ArrayList<Float> = arrayListOf()
        get() {
            return getImmediateLeftFloatData()
        }

    // 即时右盘
    var immediateRightList: ArrayList<Float> = arrayListOf()
        get() {
            return getImmediateRightData()
        }

    var immediateCenterList: ArrayList<Float> = arrayListOf()
        get() {
            return getImmediateCenterData()
        }

    var immediatePanList: ArrayList<Float> = arrayListOf()
        get() {
            return getImmediatePanData()
        }

    // 即时时间
    var immediateRefreshDateList: ArrayList<String> = arrayListOf()
        get() {
            return getImmediateRefreshDate()
        }

    /* ---------------------即时-------------------- */

    private fun getImmediateLeftFloatData(): ArrayList<Float> {
        val list: ArrayList<Float> = arrayListOf()
        dataList?.forEach {
            // Checked before toFloat, so text that isNumeric rejects is never parsed here.
            if (OddTableDataBean.isNumeric(it.immediateLeft)) {
                list.add(it.immediateLeft?.toFloat()!!)
            } else {
                // A placeholder 0f keeps this list the same length as dataList.
                list.add(0f)
            }
        }
        return list
    }

    private fun getImmediateRightData(): ArrayList<Float> {
        val list: ArrayList<Float> = arrayListOf()
        dataList?.forEach {
            if (OddTableDataBean.isNumeric(it.immediateRight)) {
                list.add(it.immediateRight?.toFloat()!!)
            } else {
                list.add(0f)
            }
        }
        return list
    }

    private fun getImmediateCenterData(): ArrayList<Float> {
        val list: ArrayList<Float> = arrayListOf()
        dataList?.forEach {
            if (OddTableDataBean.isNumeric(it.immediateCenter)) {
                list.add(it.immediateCenter?.toFloat()!!)
            } else {
                list.add(0f)
            }
        }
        return list
    }

    private fun getImmediatePanData(): ArrayList<Float> {
        val list: ArrayList<Float> = arrayListOf()
        dataList?.forEach {
            if (OddTableDataBean.isNumeric(it.immediatePan)) {
                list.add(it.immediatePan?.toFloat()!!)
            } else {
                list.add(0f)
            }
        }
        return list
    }

    private fun getImmediateRefreshDate(): ArrayList<String> {
        val list: ArrayList<String> = arrayListOf()
        dataList?.forEach {
            // Added even when empty, so index i still matches row i.
            list.add(it.refreshTime.getSimpleDateString())
        }
        return list
    }

    /*------------------公共方法---------------------*/

    // Timestamp in seconds; falls back to the current time when it isn't a number
    private fun String?.getSimpleDateString(): String {

        // Null or empty text gives an empty label, not the current time.
        if (this.isNullOrEmpty()) {
            return ""
        }
        val timestamp: Long = (this.toLongOrNull()) ?: (Calendar.getInstance().timeInMillis / 1000)
        // Seconds are scaled to milliseconds, e.g. "90" gives Date(90000).
        val date = Date(timestamp * 1000)
        // A new formatter is made on each call; the output has the shape MM/dd HH:mm in the
        // device's default time zone.
        val sdf = SimpleDateFormat("MM/dd HH:mm", Locale.CHINA)
        return sdf.format(date)
    }
}

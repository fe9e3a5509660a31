/*
 * Shows a summary of recent results built once from a list of result codes. The init block
 * inflates the layout, counts the codes, and uses type to pick three labels and a title. It then
 * writes the counts and a rounded rate, and splits two bars by layout weight. Finally it fills up
 * to twenty result cells, each through bindResult. The labels must be set before bindResult runs,
 * because it reads them. Nothing is redrawn after construction, so a new list needs a new view.
 */
package com.nortania.modules.match.business.soccer.detail.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.R.color
import com.nortania.core.resources.ColorUtils
import com.nortania.sk.R
import java.util.Locale

/**
 * type chooses among three label sets: 0, 1, and any other value. sportId only matters in that
 * last case, where it picks the title. list is read once, in order, during construction.
 */
class MatchBattleCalculateView(
    context: Context?,
    val sportId: String?,
    val type: Int,
    val list: List<String>
) : LinearLayout(context) {

    /**
     * Shown in a result cell for any code other than "1", "2" or "3", so unknown entries still
     * take a slot.
     */
    private val emptyMark = "-"
    /**
     * label1, label2 and label3 are the texts for codes "1", "2" and "3". They stay empty until
     * the when on type assigns them, and bindResult reads them.
     */
    private var label1 = ""
    private var label2 = ""
    private var label3 = ""

    init {
        LayoutInflater.from(context).inflate(R.layout.match_zlah_battle_values, this)
        // Only the three known codes add to these counters, so these totals can be smaller than
        // list.size.
        var win = 0
        var draw = 0
        var loss = 0
        // Result codes: "1" win, "2" loss, "3" draw
        list.forEach {
            when (it) {
                "1" -> win++
                "2" -> loss++
                "3" -> draw++
            }
        }
        // Every branch sets all three labels, the title and the summary line. The summary always
        // lists the win count, then draw, then loss. For example, codes ["1","1","3","2"] give the
        // counts 2, 1, 1 in that order.
        when (type) {
            0 -> {
                label1 = "胜"
                label2 = "负"
                label3 = "平"
                findViewById<TextView>(R.id.matchBattleTitle).text = "球队胜率"
                findViewById<TextView>(R.id.matchBattleWinDrawLoss).text =
                    "${win}胜 ${draw}平 ${loss}负"
            }
            1 -> {
                label1 = "赢"
                label2 = "输"
                label3 = "走"
                findViewById<TextView>(R.id.matchBattleTitle).text = "球队赢率"
                findViewById<TextView>(R.id.matchBattleWinDrawLoss).text =
                    "${win}赢 ${draw}走 ${loss}输"
            }
            else -> {
                label1 = "大"
                label2 = "小"
                label3 = "走"
                findViewById<TextView>(R.id.matchBattleTitle).text =
                    if (sportId == "1") "大球率" else "大分率"
                findViewById<TextView>(R.id.matchBattleWinDrawLoss).text =
                    "${win}大 ${draw}走 ${loss}小"
            }
        }
        // The denominator counts only recognized codes, so unknown entries do not lower the rate.
        // Example: ["1","1","3","2","x"] gives win 2, draw 1, loss 1, so 2/4 = 50%. %.0f rounds,
        // so 2/3 shows 67%. With no recognized codes the denominator is taken as 1, so it shows 0%.
        findViewById<TextView>(R.id.matchBattleWinRate).text = String.format(
            Locale.CHINA,
            "%.0f%%",
            100 * win.toFloat() / (win + draw + loss).coerceAtLeast(1).toFloat()
        )
        // This is the same ratio as the text rate but kept as a fraction from 0 to 1, for use as
        // layout weights. The two weights set below always sum to 1. With 2 wins out of 4 they are
        // 0.5 and 0.5. With no known codes they are 0 and 1, so only the second bar gets the
        // space.
        val winPercent = win.toFloat() / (win + draw + loss).coerceAtLeast(1).toFloat()
        findViewById<View>(R.id.matchBattleRedRate).let {
            // Inside a LinearLayout subclass, LayoutParams means LinearLayout.LayoutParams, so
            // this cast needs the bar's parent to be a LinearLayout. Assigning the params back
            // through the layoutParams setter requests a new layout. Changing the weight alone
            // would not.
            val layoutParams = it.layoutParams as LayoutParams
            layoutParams.weight = winPercent
            it.layoutParams = layoutParams
        }
        findViewById<View>(R.id.matchBattleBlackRate).let {
            val layoutParams = it.layoutParams as LayoutParams
            layoutParams.weight = 1 - winPercent
            it.layoutParams = layoutParams
        }

        // Unlike the rate denominator, list.size counts unknown entries too. So ten known codes
        // plus one unknown code makes eleven, which is enough to show the bottom row.
        val itemCount = list.size
        // Both branches make the top row visible. Only the bottom row depends on the size, and it
        // appears once there are more than ten entries.
        if (itemCount <= 10) {
            findViewById<LinearLayout>(R.id.matchBattleTopLayout).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.matchBattleBottomLayout).visibility =
                View.GONE
        } else {
            findViewById<LinearLayout>(R.id.matchBattleTopLayout).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.matchBattleBottomLayout).visibility =
                View.VISIBLE
        }

        // Each slot n is shown and bound when the list has more than n entries. Otherwise it is
        // made INVISIBLE rather than GONE, so it keeps its space. For example, a list of 12 fills
        // slots 0 to 11 and hides slots 12 to 19.
        if (itemCount >= 1) {
            findViewById<TextView>(R.id.matchBattleResult0).visibility = View.VISIBLE
            bindResult(list[0], findViewById(R.id.matchBattleResult0))
        } else {
            findViewById<TextView>(R.id.matchBattleResult0).visibility = View.INVISIBLE
        }
        if (itemCount >= 2) {
            findViewById<TextView>(R.id.matchBattleResult1).visibility = View.VISIBLE
            bindResult(list[1], findViewById(R.id.matchBattleResult1))
        } else {
            findViewById<TextView>(R.id.matchBattleResult1).visibility = View.INVISIBLE
        }
        if (itemCount >= 3) {
            findViewById<TextView>(R.id.matchBattleResult2).visibility = View.VISIBLE
            bindResult(list[2], findViewById(R.id.matchBattleResult2))
        } else {
            findViewById<TextView>(R.id.matchBattleResult2).visibility = View.INVISIBLE
        }
        if (itemCount >= 4) {
            findViewById<TextView>(R.id.matchBattleResult3).visibility = View.VISIBLE
            bindResult(list[3], findViewById(R.id.matchBattleResult3))
        } else {
            findViewById<TextView>(R.id.matchBattleResult3).visibility = View.INVISIBLE
        }
        if (itemCount >= 5) {
            findViewById<TextView>(R.id.matchBattleResult4).visibility = View.VISIBLE
            bindResult(list[4], findViewById(R.id.matchBattleResult4))
        } else {
            findViewById<TextView>(R.id.matchBattleResult4).visibility = View.INVISIBLE
        }
        if (itemCount >= 6) {
            findViewById<TextView>(R.id.matchBattleResult5).visibility = View.VISIBLE
            bindResult(list[5], findViewById(R.id.matchBattleResult5))
        } else {
            findViewById<TextView>(R.id.matchBattleResult5).visibility = View.INVISIBLE
        }
        if (itemCount >= 7) {
            findViewById<TextView>(R.id.matchBattleResult6).visibility = View.VISIBLE
            bindResult(list[6], findViewById(R.id.matchBattleResult6))
        } else {
            findViewById<TextView>(R.id.matchBattleResult6).visibility = View.INVISIBLE
        }
        if (itemCount >= 8) {
            findViewById<TextView>(R.id.matchBattleResult7).visibility = View.VISIBLE
            bindResult(list[7], findViewById(R.id.matchBattleResult7))
        } else {
            findViewById<TextView>(R.id.matchBattleResult7).visibility = View.INVISIBLE
        }
        if (itemCount >= 9) {
            findViewById<TextView>(R.id.matchBattleResult8).visibility = View.VISIBLE
            bindResult(list[8], findViewById(R.id.matchBattleResult8))
        } else {
            findViewById<TextView>(R.id.matchBattleResult8).visibility = View.INVISIBLE
        }
        if (itemCount >= 10) {
            findViewById<TextView>(R.id.matchBattleResult9).visibility = View.VISIBLE
            bindResult(list[9], findViewById(R.id.matchBattleResult9))
        } else {
            findViewById<TextView>(R.id.matchBattleResult9).visibility = View.INVISIBLE
        }
        if (itemCount >= 11) {
            findViewById<TextView>(R.id.matchBattleResult10).visibility = View.VISIBLE
            bindResult(list[10], findViewById(R.id.matchBattleResult10))
        } else {
            findViewById<TextView>(R.id.matchBattleResult10).visibility = View.INVISIBLE
        }
        if (itemCount >= 12) {
            findViewById<TextView>(R.id.matchBattleResult11).visibility = View.VISIBLE
            bindResult(list[11], findViewById(R.id.matchBattleResult11))
        } else {
            findViewById<TextView>(R.id.matchBattleResult11).visibility = View.INVISIBLE
        }
        if (itemCount >= 13) {
            findViewById<TextView>(R.id.matchBattleResult12).visibility = View.VISIBLE
            bindResult(list[12], findViewById(R.id.matchBattleResult12))
        } else {
            findViewById<TextView>(R.id.matchBattleResult12).visibility = View.INVISIBLE
        }
        if (itemCount >= 14) {
            findViewById<TextView>(R.id.matchBattleResult13).visibility = View.VISIBLE
            bindResult(list[13], findViewById(R.id.matchBattleResult13))
        } else {
            findViewById<TextView>(R.id.matchBattleResult13).visibility = View.INVISIBLE
        }
        if (itemCount >= 15) {
            findViewById<TextView>(R.id.matchBattleResult14).visibility = View.VISIBLE
            bindResult(list[14], findViewById(R.id.matchBattleResult14))
        } else {
            findViewById<TextView>(R.id.matchBattleResult14).visibility = View.INVISIBLE
        }
        if (itemCount >= 16) {
            findViewById<TextView>(R.id.matchBattleResult15).visibility = View.VISIBLE
            bindResult(list[15], findViewById(R.id.matchBattleResult15))
        } else {
            findViewById<TextView>(R.id.matchBattleResult15).visibility = View.INVISIBLE
        }
        if (itemCount >= 17) {
            findViewById<TextView>(R.id.matchBattleResult16).visibility = View.VISIBLE
            bindResult(list[16], findViewById(R.id.matchBattleResult16))
        } else {
            findViewById<TextView>(R.id.matchBattleResult16).visibility = View.INVISIBLE
        }
        if (itemCount >= 18) {
            findViewById<TextView>(R.id.matchBattleResult17).visibility = View.VISIBLE
            bindResult(list[17], findViewById(R.id.matchBattleResult17))
        } else {
            findViewById<TextView>(R.id.matchBattleResult17).visibility = View.INVISIBLE
        }
        if (itemCount >= 19) {
            findViewById<TextView>(R.id.matchBattleResult18).visibility = View.VISIBLE
            bindResult(list[18], findViewById(R.id.matchBattleResult18))
        } else {
            findViewById<TextView>(R.id.matchBattleResult18).visibility = View.INVISIBLE
        }
        if (itemCount >= 20) {
            findViewById<TextView>(R.id.matchBattleResult19).visibility = View.VISIBLE
            bindResult(list[19], findViewById(R.id.matchBattleResult19))
        } else {
            findViewById<TextView>(R.id.matchBattleResult19).visibility = View.INVISIBLE
        }

    }

    /**
     * bindResult maps one code to its text and color, using the labels that init set for the
     * current type. Code "1" gets label1 and code "2" gets label2. Code "3" gets label3, and any
     * other code gets emptyMark. Code "3" and unknown codes share the same color resource.
     */
    private fun bindResult(result: String, view: TextView) {
        when (result) {
            "1" -> {
                view.text = label1
                // Each code uses its own color resource, looked up through ColorUtils on every
                // call.
                view.setTextColor(ColorUtils.getColorInt(color.c_FF3333))
            }
            "3" -> {
                view.text = label3
                view.setTextColor(ColorUtils.getColorInt(color.c_939393))
            }
            "2" -> {
                view.text = label2
                view.setTextColor(ColorUtils.getColorInt(color.c_43A000))
            }
            else -> {
                // An unknown code, such as "x", shows emptyMark here even though it was left out
                // of the counts and the rate.
                view.text = emptyMark
                view.setTextColor(ColorUtils.getColorInt(color.c_939393))
            }
        }
    }

}

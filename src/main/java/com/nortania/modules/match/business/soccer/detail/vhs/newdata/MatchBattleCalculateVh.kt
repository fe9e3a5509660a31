/*
 * Binds one list row from a sequence of result codes. The codes "1", "2" and "3" are counted, and
 * a label set is chosen from the presenter's index. The row then shows a summary line, a rounded
 * percentage, two weighted bars split by the win share, and up to twenty single-result cells. The
 * three label fields are assigned inside onBind before any setBattleResult call, so that helper
 * depends on being called from onBind. Every view is looked up by id on each bind, and nothing
 * carries over between binds except what each branch overwrites.
 */
package com.nortania.modules.match.business.soccer.detail.vhs.newdata

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.R
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R.id
import java.util.Locale

/**
 * Row holder for the match_item_battle_calculate layout. Its output depends only on the bound
 * presenter's itemData, index and title.
 */
class MatchBattleCalculateVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchBattleCalculatePresenter>(context, parent, R.layout.match_item_battle_calculate) {

    /**
     * Each branch of the index switch in onBind assigns all three labels, so setBattleResult reads
     * values that match the current row. Reading one before the first bind throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var winString: String
    private lateinit var lossString: String
    private lateinit var drawString: String
    /**
     * Shown for any code that is not exactly "1", "2" or "3", for example "0" or an empty entry.
     */
    private val emptyString: String = "-"

    /**
     * Maps one code to a label and a colour resource. Matching is exact string equality, so "01"
     * or " 1" take the fallback branch and show the dash in the same colour as a draw.
     */
    private fun setBattleResult(result: String, view: TextView) {
        when (result) {
            "1" -> {
                view.text = winString
                view.setTextColor(ColorUtils.getColorInt(R.color.c_EF5555))
            }
            "2" -> {
                view.text = lossString
                view.setTextColor(ColorUtils.getColorInt(R.color.c_07B588))
            }
            "3" -> {
                view.text = drawString
                view.setTextColor(ColorUtils.getColorInt(R.color.c_939393))
            }
            else -> {
                view.text = emptyString
                view.setTextColor(ColorUtils.getColorInt(R.color.c_939393))
            }
        }
    }

    /**
     * The summary and title texts below are built from hard-coded labels and string templates, not
     * from string resources.
     */
    @SuppressLint("SetTextI18n")
    override fun onBind(data: MatchBattleCalculatePresenter?, position: Int) {
        // These tallies count only the three known codes. Any other value is skipped here but
        // still fills a cell further down: ["1","x","2"] gives a total of 2 and a rate of 50%, yet
        // shows three cells.
        var winNum = 0
        var equalNum = 0
        var loseNum = 0
        data?.itemData?.forEach { data ->
            when (data) {
                "1" -> winNum++
                "2" -> loseNum++
                "3" -> equalNum++
            }
        }
        // A null presenter, a null index or any index other than 0 or 1 falls to the last branch.
        // Every branch sets the labels, the title and the summary text, so a recycled row never
        // keeps another mode's wording.
        when (data?.index) {
            0 -> {
                winString = "胜"
                lossString = "负"
                drawString = "平"
                containerView.findViewById<TextView>(id.matchBattleTitle).text = "球队胜率"
                containerView.findViewById<TextView>(id.matchBattleWinDrawLoss).text = "${winNum}胜 ${equalNum}平 ${loseNum}负"

            }
            1 -> {
                winString = "赢"
                lossString = "输"
                drawString = "走"
                containerView.findViewById<TextView>(id.matchBattleTitle).text = "球队赢率"
                containerView.findViewById<TextView>(id.matchBattleWinDrawLoss).text = "${winNum}赢 ${equalNum}走 ${loseNum}输"
            }
            else -> {
                winString = "大"
                lossString = "小"
                drawString = "走"
                // Only a title equal to "1" picks the first text; any other value, including null,
                // picks the second.
                containerView.findViewById<TextView>(id.matchBattleTitle).text =
                    if (data?.title == "1") "大球率" else "大分率"
                containerView.findViewById<TextView>(id.matchBattleWinDrawLoss).text = "${winNum}大 ${equalNum}走 ${loseNum}小"
            }
        }
        // Example: codes ["1","1","3","2"] give 2 wins, 1 draw and 1 loss, so 100 * 2 / 4 = "50%".
        // With zero counted codes the rate is taken as 0. The fixed locale keeps the
        // format from depending on the device locale.
        val totalNum = winNum + equalNum + loseNum
        // "%.0f" rounds to the nearest whole number, so 2 wins out of 3 gives 66.67, shown as
        // "67%".
        containerView.findViewById<TextView>(id.matchBattleWinRate).text =
            String.format(Locale.CHINA, "%.0f%%", if (totalNum == 0) 0f else 100.0f * winNum.toFloat() / totalNum.toFloat())
        // The result is a fraction in 0..1, unlike the percentage above. The two bar views receive
        // this value and its complement, so their weights always sum to 1. For example, 3 wins of
        // 4 gives weights 0.75 and 0.25, and zero counted codes give 0 and 1.
        val redEvaluateRate = if (totalNum == 0) 0f else winNum.toFloat() / totalNum.toFloat()
        // The params object is changed and then assigned back, so the view picks up the new
        // weight. The same variable is reused for the second bar.
        var redEvaluateLayoutParams = containerView.findViewById<View>(id.matchBattleRedRate).layoutParams as LinearLayout.LayoutParams
        redEvaluateLayoutParams.weight = redEvaluateRate
        containerView.findViewById<View>(id.matchBattleRedRate).layoutParams = redEvaluateLayoutParams
        redEvaluateLayoutParams = containerView.findViewById<View>(id.matchBattleBlackRate).layoutParams as LinearLayout.LayoutParams
        // The complement covers draws and losses together, so the second bar does not separate
        // them.
        redEvaluateLayoutParams.weight = 1 - redEvaluateRate
        containerView.findViewById<View>(id.matchBattleBlackRate).layoutParams = redEvaluateLayoutParams
        // This size includes unrecognised codes, unlike totalNum. Ten or fewer codes show only the
        // top row, and eleven or more also show the bottom row. A null presenter counts as 0 here.
        val calculateNum = data?.itemData?.size ?: 0
        if (calculateNum <= 10) {
            containerView.findViewById<LinearLayout>(id.matchBattleTopLayout).visibility = View.VISIBLE
            containerView.findViewById<LinearLayout>(id.matchBattleBottomLayout).visibility = View.GONE
        } else {
            containerView.findViewById<LinearLayout>(id.matchBattleTopLayout).visibility = View.VISIBLE
            containerView.findViewById<LinearLayout>(id.matchBattleBottomLayout).visibility = View.VISIBLE
        }
        // The non-null assertion throws NullPointerException when the presenter or its itemData is
        // null. By then the texts and bar weights above have already been written.
        data?.itemData!!.let { itemData ->
            if (itemData.size >= 1) {
                containerView.findViewById<TextView>(id.matchBattleResult0).visibility = View.VISIBLE
                setBattleResult(itemData[0], containerView.findViewById(id.matchBattleResult0))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult0).visibility = View.INVISIBLE
            }
            if (itemData.size >= 2) {
                containerView.findViewById<TextView>(id.matchBattleResult1).visibility = View.VISIBLE
                setBattleResult(itemData[1], containerView.findViewById(id.matchBattleResult1))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult1).visibility = View.INVISIBLE
            }
            if (itemData.size >= 3) {
                containerView.findViewById<TextView>(id.matchBattleResult2).visibility = View.VISIBLE
                setBattleResult(itemData[2], containerView.findViewById(id.matchBattleResult2))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult2).visibility = View.INVISIBLE
            }
            if (itemData.size >= 4) {
                containerView.findViewById<TextView>(id.matchBattleResult3).visibility = View.VISIBLE
                setBattleResult(itemData[3], containerView.findViewById(id.matchBattleResult3))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult3).visibility = View.INVISIBLE
            }
            if (itemData.size >= 5) {
                containerView.findViewById<TextView>(id.matchBattleResult4).visibility = View.VISIBLE
                setBattleResult(itemData[4], containerView.findViewById(id.matchBattleResult4))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult4).visibility = View.INVISIBLE
            }
            if (itemData.size >= 6) {
                containerView.findViewById<TextView>(id.matchBattleResult5).visibility = View.VISIBLE
                setBattleResult(itemData[5], containerView.findViewById(id.matchBattleResult5))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult5).visibility = View.INVISIBLE
            }
            if (itemData.size >= 7) {
                containerView.findViewById<TextView>(id.matchBattleResult6).visibility = View.VISIBLE
                setBattleResult(itemData[6], containerView.findViewById(id.matchBattleResult6))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult6).visibility = View.INVISIBLE
            }
            if (itemData.size >= 8) {
                containerView.findViewById<TextView>(id.matchBattleResult7).visibility = View.VISIBLE
                setBattleResult(itemData[7], containerView.findViewById(id.matchBattleResult7))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult7).visibility = View.INVISIBLE
            }
            if (itemData.size >= 9) {
                containerView.findViewById<TextView>(id.matchBattleResult8).visibility = View.VISIBLE
                setBattleResult(itemData[8], containerView.findViewById(id.matchBattleResult8))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult8).visibility = View.INVISIBLE
            }
            if (itemData.size >= 10) {
                containerView.findViewById<TextView>(id.matchBattleResult9).visibility = View.VISIBLE
                setBattleResult(itemData[9], containerView.findViewById(id.matchBattleResult9))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult9).visibility = View.INVISIBLE
            }
            // From here on, cells are filled only for lists longer than ten, the same threshold
            // that shows the bottom row above.
            if (itemData.size >= 11) {
                containerView.findViewById<TextView>(id.matchBattleResult10).visibility = View.VISIBLE
                setBattleResult(itemData[10], containerView.findViewById(id.matchBattleResult10))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult10).visibility = View.INVISIBLE
            }
            if (itemData.size >= 12) {
                containerView.findViewById<TextView>(id.matchBattleResult11).visibility = View.VISIBLE
                setBattleResult(itemData[11], containerView.findViewById(id.matchBattleResult11))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult11).visibility = View.INVISIBLE
            }
            if (itemData.size >= 13) {
                containerView.findViewById<TextView>(id.matchBattleResult12).visibility = View.VISIBLE
                setBattleResult(itemData[12], containerView.findViewById(id.matchBattleResult12))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult12).visibility = View.INVISIBLE
            }
            if (itemData.size >= 14) {
                containerView.findViewById<TextView>(id.matchBattleResult13).visibility = View.VISIBLE
                setBattleResult(itemData[13], containerView.findViewById(id.matchBattleResult13))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult13).visibility = View.INVISIBLE
            }
            if (itemData.size >= 15) {
                containerView.findViewById<TextView>(id.matchBattleResult14).visibility = View.VISIBLE
                setBattleResult(itemData[14], containerView.findViewById(id.matchBattleResult14))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult14).visibility = View.INVISIBLE
            }
            if (itemData.size >= 16) {
                containerView.findViewById<TextView>(id.matchBattleResult15).visibility = View.VISIBLE
                setBattleResult(itemData[15], containerView.findViewById(id.matchBattleResult15))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult15).visibility = View.INVISIBLE
            }
            if (itemData.size >= 17) {
                containerView.findViewById<TextView>(id.matchBattleResult16).visibility = View.VISIBLE
                setBattleResult(itemData[16], containerView.findViewById(id.matchBattleResult16))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult16).visibility = View.INVISIBLE
            }
            if (itemData.size >= 18) {
                containerView.findViewById<TextView>(id.matchBattleResult17).visibility = View.VISIBLE
                setBattleResult(itemData[17], containerView.findViewById(id.matchBattleResult17))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult17).visibility = View.INVISIBLE
            }
            if (itemData.size >= 19) {
                containerView.findViewById<TextView>(id.matchBattleResult18).visibility = View.VISIBLE
                setBattleResult(itemData[18], containerView.findViewById(id.matchBattleResult18))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult18).visibility = View.INVISIBLE
            }
            // This is the last cell. Codes past the twentieth still count toward the summary and
            // rate but get no cell of their own.
            if (itemData.size >= 20) {
                containerView.findViewById<TextView>(id.matchBattleResult19).visibility = View.VISIBLE
                setBattleResult(itemData[19], containerView.findViewById(id.matchBattleResult19))
            } else {
                containerView.findViewById<TextView>(id.matchBattleResult19).visibility = View.INVISIBLE
            }
        }
    }
}

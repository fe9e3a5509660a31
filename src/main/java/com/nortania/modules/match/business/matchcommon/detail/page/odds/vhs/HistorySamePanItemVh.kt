/*
 * Binds one odds-history row holding three lines of counts: all matches, home and away. Each line
 * has a total and left, center and right figures, and each line opens its own jump URL when
 * tapped. onBind first sets the titles. It then either zeroes every cell when the presenter has no
 * item data, or fills the cells from that data, swapping left and right when the presenter's
 * direction flag is true. The isNew field is written at the start of each bind and read by
 * appendRate, so it must be set before any cell text is built.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import app.nav.SpecialUrlRouter

/**
 * Each bind rewrites all twelve count cells, the three arrows and the three click handlers, so
 * nothing shown by an earlier bind of this holder stays on screen.
 */
class HistorySamePanItemVh(val context: Context, parent: ViewGroup) : BaseVh<HistorySamePanPresenter>(context, parent, R.layout.item_detail_odd_history_same_pan) {

    /**
     * Copies the presenter's isHalfTime flag; while it is false, appendRate returns empty strings
     * and the cells show bare counts.
     */
    var isNew: Boolean = false // 是否新版本

    @SuppressLint("SetTextI18n")
    override fun onBind(data: HistorySamePanPresenter?, position: Int) {
        isNew = data?.isHalfTime ?: false // 初始化是否新版本

        // 按钮显示跳转箭头
        val oneNextIcon: ImageView = containerView.findViewById(R.id.one_next_icon)
        val twoNextIcon: ImageView = containerView.findViewById(R.id.two_next_icon)
        val threeNextIcon: ImageView = containerView.findViewById(R.id.three_next_icon)

        // 标题
        val oddSamePanCenterTitle: TextView = containerView.findViewById(R.id.oddSamePanCenterTitle)
        // Both titles are set to fixed text on every bind, whatever the data holds.
        oddSamePanCenterTitle.text = "主场"
        val oddSamePanBottomTitle: TextView = containerView.findViewById(R.id.oddSamePanBottomTitle)
        oddSamePanBottomTitle.text = "客场"

        // With no item data, the twelve count cells are reset to "0", the arrows are hidden and
        // the row clicks do nothing.
        if (data?.itemData == null) {
            // 显示全是 0
            containerView.findViewById<TextView>(R.id.totalMatchNum).text = "0"
            containerView.findViewById<TextView>(R.id.totalLeftCount).text = "0"
            containerView.findViewById<TextView>(R.id.totalCenterCount).text = "0"
            containerView.findViewById<TextView>(R.id.totalRightCount).text = "0"
            containerView.findViewById<TextView>(R.id.oneLevelCount).text = "0"
            containerView.findViewById<TextView>(R.id.oneLevelLeftCount).text = "0"
            containerView.findViewById<TextView>(R.id.oneLevelCenterCount).text = "0"
            containerView.findViewById<TextView>(R.id.oneLevelRightCount).text = "0"
            containerView.findViewById<TextView>(R.id.sameTournamentCount).text = "0"
            containerView.findViewById<TextView>(R.id.sameTournamentLeftCount).text = "0"
            containerView.findViewById<TextView>(R.id.sameTournamentCenterCount).text = "0"
            containerView.findViewById<TextView>(R.id.sameTournamentRightCount).text = "0"
            // Passing null makes getVisibility return INVISIBLE, so all three arrows are hidden.
            oneNextIcon.visibility = getVisibility(null)
            twoNextIcon.visibility = getVisibility(null)
            threeNextIcon.visibility = getVisibility(null)
            // Empty handlers are set so a tap on any line in this state routes nowhere.
            containerView.findViewById<LinearLayout>(R.id.oddHistoryItemOneLayout).setIntervalClickListener { }
            containerView.findViewById<LinearLayout>(R.id.oddHistoryItemTwoLayout).setIntervalClickListener { }
            containerView.findViewById<LinearLayout>(R.id.oddHistoryItemThreeLayout).setIntervalClickListener { }
            return
        }

        // 详情数据
        val itemData = data.itemData ?: return

        // 显示数据
        containerView.findViewById<TextView>(R.id.totalMatchNum).text = (itemData.matches ?: "0").toString()
        if (data.direction == true) { // 左右反转
            // In the reversed case the left cell takes the right count and rate, and the right
            // cell takes the left ones. For example, leftNum 2 and rightNum 5 put "5" on the left
            // and "2" on the right.
            containerView.findViewById<TextView>(R.id.totalLeftCount).text = "${itemData.rightNum ?: "0"}${appendRate(itemData.matches_rate?.right)}"
            containerView.findViewById<TextView>(R.id.totalCenterCount).text = "${itemData.middleNum ?: "0"}${appendRate(itemData.matches_rate?.middle)}"
            containerView.findViewById<TextView>(R.id.totalRightCount).text = "${itemData.leftNum ?: "0"}${appendRate(itemData.matches_rate?.left)}"
        } else {
            // This branch runs when direction is false or null, so counts and rates stay on their
            // own sides; the center cell is the same in both branches.
            containerView.findViewById<TextView>(R.id.totalLeftCount).text = "${itemData.leftNum ?: "0"}${appendRate(itemData.matches_rate?.left)}"
            // A cell is the count followed by the rate with no separator. With middleNum 4, a
            // middle rate of "40%" and isNew true the cell shows "440%"; with isNew false it shows
            // "4".
            containerView.findViewById<TextView>(R.id.totalCenterCount).text = "${itemData.middleNum ?: "0"}${appendRate(itemData.matches_rate?.middle)}"
            containerView.findViewById<TextView>(R.id.totalRightCount).text = "${itemData.rightNum ?: "0"}${appendRate(itemData.matches_rate?.right)}"
        }

        // The second line uses the home fields, with the same null-to-"0" and swap rules as the
        // first line.
        containerView.findViewById<TextView>(R.id.oneLevelCount).text = (itemData.homeMatches ?: "0").toString()
        if (data.direction == true) { // 左右反转
            containerView.findViewById<TextView>(R.id.oneLevelLeftCount).text = "${itemData.homeRightNum ?: "0"}${appendRate(itemData.home_rate?.right)}"
            containerView.findViewById<TextView>(R.id.oneLevelCenterCount).text = "${itemData.homeMiddleNum ?: "0"}${appendRate(itemData.home_rate?.middle)}"
            containerView.findViewById<TextView>(R.id.oneLevelRightCount).text = "${itemData.homeLeftNum ?: "0"}${appendRate(itemData.home_rate?.left)}"
        } else {
            containerView.findViewById<TextView>(R.id.oneLevelLeftCount).text = "${itemData.homeLeftNum ?: "0"}${appendRate(itemData.home_rate?.left)}"
            containerView.findViewById<TextView>(R.id.oneLevelCenterCount).text = "${itemData.homeMiddleNum ?: "0"}${appendRate(itemData.home_rate?.middle)}"
            containerView.findViewById<TextView>(R.id.oneLevelRightCount).text = "${itemData.homeRightNum ?: "0"}${appendRate(itemData.home_rate?.right)}"
        }

        // The third line uses the away fields, with the same rules.
        containerView.findViewById<TextView>(R.id.sameTournamentCount).text = (itemData.awayMatches ?: "0").toString()
        if (data.direction == true) { // 左右反转
            containerView.findViewById<TextView>(R.id.sameTournamentLeftCount).text = "${itemData.awayRightNum ?: "0"}${appendRate(itemData.away_rate?.right)}"
            containerView.findViewById<TextView>(R.id.sameTournamentCenterCount).text = "${itemData.awayMiddleNum ?: "0"}${appendRate(itemData.away_rate?.middle)}"
            containerView.findViewById<TextView>(R.id.sameTournamentRightCount).text = "${itemData.awayLeftNum ?: "0"}${appendRate(itemData.away_rate?.left)}"
        } else {
            containerView.findViewById<TextView>(R.id.sameTournamentLeftCount).text = "${itemData.awayLeftNum ?: "0"}${appendRate(itemData.away_rate?.left)}"
            containerView.findViewById<TextView>(R.id.sameTournamentCenterCount).text = "${itemData.awayMiddleNum ?: "0"}${appendRate(itemData.away_rate?.middle)}"
            containerView.findViewById<TextView>(R.id.sameTournamentRightCount).text = "${itemData.awayRightNum ?: "0"}${appendRate(itemData.away_rate?.right)}"
        }

        // 显示跳转箭头
        oneNextIcon.visibility = getVisibility(itemData.allJumpUrl)
        twoNextIcon.visibility = getVisibility(itemData.homeJumpUrl)
        threeNextIcon.visibility = getVisibility(itemData.awayJumpUrl)

        // 跳转
        containerView.findViewById<LinearLayout>(R.id.oddHistoryItemOneLayout).setIntervalClickListener {
            // Routes the URL captured in this bind; the listener is set whether or not the arrow
            // is visible.
            SpecialUrlRouter.route(context, itemData.allJumpUrl)
        }

        containerView.findViewById<LinearLayout>(R.id.oddHistoryItemTwoLayout).setIntervalClickListener {
            // Routes the home URL captured in this bind.
            SpecialUrlRouter.route(context, itemData.homeJumpUrl)
        }

        containerView.findViewById<LinearLayout>(R.id.oddHistoryItemThreeLayout).setIntervalClickListener {
            // Routes the away URL captured in this bind.
            SpecialUrlRouter.route(context, itemData.awayJumpUrl)
        }
    }

    // 获取可显示状态
    fun getVisibility(jumpUrl: String?): Int {
        // Both null and "" hide the arrow. INVISIBLE keeps the arrow's space in the layout, unlike
        // GONE, so lines with and without URLs stay aligned.
        return if (!jumpUrl.isNullOrEmpty()) View.VISIBLE else View.INVISIBLE
    }

    // 增加比例
    fun appendRate(string: String?): String {
        // Returns the rate unchanged only when isNew is true and the rate is non-null; otherwise
        // it returns "", so the caller appends nothing. The result depends on isNew having been
        // set by the current onBind.
        return if (isNew && string != null) {
            string
        } else ""
    }
}

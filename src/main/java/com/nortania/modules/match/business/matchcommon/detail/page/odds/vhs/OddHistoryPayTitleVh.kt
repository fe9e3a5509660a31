/*
 * Binds one header row of the historical same-odds list. It picks the row the presenter points at
 * and fills a title line and an odds line in one of three layouts, chosen by the presenter's
 * showTitle and showDivider flags. It then sets the company name and the three column labels for
 * the odds type, and makes the company area report clicks through the presenter's listener. All
 * state comes from the presenter, and the holder only keeps view references.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.sk.R
import java.util.Locale

class OddHistoryPayTitleVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<OddHistoryPayTitlePresenter>(context, parent, R.layout.match_odd_history_pay_title_vh) {

    @SuppressLint("SetTextI18n")
    override fun onBind(data: OddHistoryPayTitlePresenter?, position: Int) {
        // A null presenter returns without touching any view, so the holder keeps whatever the
        // previous bind showed. Inside apply, an unqualified position would mean the bind
        // parameter, so this@apply picks the presenter's own position field instead.
        data?.apply {
            // Throws IndexOutOfBoundsException when position falls outside rows, because nothing here
            // checks the range.
            val row = rows[this@apply.position]
            // showTitle takes precedence over showDivider, and the away-side branch runs only when
            // both are false.
            if (showTitle) {
                tvOddTableTitleNameView.text = "历史同赔"
                val builder = StringBuilder()
                builder.append("初赔:").append(row.startLeft).append("   ")
                // Example for Europe with titleKey "1" and start odds 1.80, 3.40, 4.20: the line
                // reads as the prefix, then 1.80   3.40   4.20. Any other titleKey puts a dash in
                // the middle, and other odds types put startPan there instead.
                if (oddType == OddType.ODD_TYPE_EUROPE) {
                    if (titleKey == "1") {
                        builder.append(row.startCenter).append("   ")
                    } else {
                        builder.append("-").append("   ")
                    }
                } else {
                    builder.append(row.startPan).append("   ")
                }
                builder.append(row.startRight)
                tvHistoryPayOddValue.text = builder.toString()
            } else if (showDivider) {
                tvOddTableTitleNameView.text = "主队同盘"
                tvHistoryPayOddValue.text = "${title}  ${row.startPan}"
            } else {
                tvOddTableTitleNameView.text = "客队同盘"
                if (oddType == OddType.ODD_TYPE_ASIA) {
                    // The away side gets the negated pan; unparseable values show as 0
                    val startPan = row.startPan
                    // For example, startPan "0.25" shows as -0.25 after the subtitle, while null
                    // or text such as "abc" shows 0.00. toFloat is only reached after
                    // toFloatOrNull has succeeded, so it cannot throw here.
                    val min = if (startPan?.toFloatOrNull() != null) -1f * startPan.toFloat() else 0f
                    tvHistoryPayOddValue.text = String.format(Locale.CHINA, "%s   %.2f", subtitle, min)
                } else {
                    tvHistoryPayOddValue.text = "${subtitle}  ${row.startPan}"
                }
            }
            tvHistoryPayCompanyView.text = row.companyName

            // Types other than these three leave the labels holding whatever text an earlier bind
            // gave them. For the ball type, the short labels go with the showTitle layout and the
            // longer ones with the other two.
            when (oddType) {
                OddType.ODD_TYPE_EUROPE -> {
                    tvOddHistoryPayItemTitleLeft.text = "胜"
                    tvOddHistoryPayItemTitleCenter.text = "平"
                    tvOddHistoryPayItemTitleRight.text = "负"
                }

                OddType.ODD_TYPE_ASIA -> {
                    tvOddHistoryPayItemTitleLeft.text = "赢"
                    tvOddHistoryPayItemTitleCenter.text = "走"
                    tvOddHistoryPayItemTitleRight.text = "输"
                }

                OddType.ODD_TYPE_BALL -> {
                    if (showTitle) {
                        tvOddHistoryPayItemTitleLeft.text = "大"
                        tvOddHistoryPayItemTitleCenter.text = "走"
                        tvOddHistoryPayItemTitleRight.text = "小"
                    } else {
                        tvOddHistoryPayItemTitleLeft.text = "大球"
                        tvOddHistoryPayItemTitleCenter.text = "走"
                        tvOddHistoryPayItemTitleRight.text = "小球"
                    }
                }

                else -> {
                }
            }

            // The listener is replaced on every bind, so a click always reports this item's position,
            // rows and flags along with the presenter itself.
            sivHistoryPayCompanyLayout.setIntervalClickListener {
                listener.onRowsUpdated(this@apply.position, rows, showTitle, showDivider, this@apply)
            }
        }
    }
    /**
     * These lookups run in the constructor, after BaseVh has provided containerView, even though
     * they are declared below onBind, which only runs later.
     */
    val tvOddTableTitleNameView: TextView = containerView.findViewById(R.id.oddTableTitleNameView)
    val tvHistoryPayOddValue: TextView = containerView.findViewById(R.id.historyPayOddValue)
    val tvHistoryPayCompanyView: TextView = containerView.findViewById(R.id.historyPayCompanyView)
    val tvOddHistoryPayItemTitleLeft: TextView = containerView.findViewById(R.id.oddHistoryPayItemTitleLeft)
    val tvOddHistoryPayItemTitleCenter: TextView = containerView.findViewById(R.id.oddHistoryPayItemTitleCenter)
    val tvOddHistoryPayItemTitleRight: TextView = containerView.findViewById(R.id.oddHistoryPayItemTitleRight)
    val sivHistoryPayCompanyLayout: LinearLayout = containerView.findViewById(R.id.historyPayCompanyLayout)
}

/*
 * Binds the header row of a history odds table from its presenter. It takes the row at index from
 * tableData, or null when the list is missing or too short. Then it picks a title and a summary
 * format: hasPay is checked first, then hasHistory, and otherwise the away-side format is used. It
 * sets the three outcome column labels for the odd type, reversed left to right when enabled is
 * true, and hides the value and company area when there is no row. A click on the company area
 * passes index, table, flags and presenter to actions.onTitleRowsUpdated.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.sk.R
import java.text.DecimalFormat

/**
 * 历史赔率标题
 */
class NewOddHistoryPayTitleVh(val context: Context, parent: ViewGroup) :
    BaseVh<NewOddHistoryPayTitlePresenter>(
        context,
        parent,
        R.layout.match_new_odd_history_pay_title_vh
    ) {
    override fun onBind(data: NewOddHistoryPayTitlePresenter?, position: Int) {

        data?.let {
            // The bounds check turns an out-of-range index into null instead of throwing. For
            // example, index 3 on a list of size 3 gives null, and the row then shows blank
            // fields.
            val item = if (data.tableData != null && (data.tableData?.size ?: 0) > (data.index)) {
                data.tableData!![data.index]
            } else {
                null
            }

            // hasPay wins even when hasHistory is also true, so the two flags are not independent
            // choices.
            if (data.hasPay) {
                containerView.findViewById<TextView>(R.id.oddTableTitleNameView).text = "历史同赔"
                containerView.findViewById<TextView>(R.id.historyPayOddValue).text = buildString {
                    append("初赔:")
                    append(item?.startLeft ?: "")
                    append("   ")
                    // For Europe odds with title "1", left, center and right are all shown, such
                    // as "2.10   3.20   3.40". Any other title drops the center value but keeps
                    // its spacing, giving "2.10      3.40". Other odd types put startPan in the
                    // middle.
                    if (data.oddType == OddType.ODD_TYPE_EUROPE) {
                        if (data.title == "1") {
                            append(item?.startCenter ?: "")
                            append("   ")
                        } else {
                            append("   ")
                        }
                    } else {
                        append(item?.startPan ?: "")
                        append("   ")
                    }
                    append(item?.startRight ?: "")
                }
            } else if (data.hasHistory) {
                containerView.findViewById<TextView>(R.id.oddTableTitleNameView).text = "主队同盘"
                containerView.findViewById<TextView>(R.id.historyPayOddValue).text = buildString {
                    // The home-side summary uses payLabel, while the away-side branch below uses
                    // payNote.
                    append(data.payLabel)
                    append("  ")
                    append(item?.startPan ?: "")
                }
            } else {
                containerView.findViewById<TextView>(R.id.oddTableTitleNameView).text = "客队同盘"

                if (data.oddType == OddType.ODD_TYPE_ASIA) {
                    // The line is shown negated for the away side, at most two decimals: "0.5"
                    // becomes "-0.5" and "-1.0" becomes "-1". "0" is kept as-is so it never reads
                    // "-0". A missing startPan shows as empty and a non-numeric one is shown as-is.
                    item?.startPan.orEmpty().let { startPan ->
                        if (startPan.toFloatOrNull() != null) {
                            val newPan = if (startPan != "0") {
                                DecimalFormat("###.##").format(startPan.toFloat() * -1)
                            } else {
                                startPan
                            }
                            containerView.findViewById<TextView>(R.id.historyPayOddValue).text = "${data.payNote}  $newPan"
                        } else {
                            containerView.findViewById<TextView>(R.id.historyPayOddValue).text = "${data.payNote}  $startPan"
                        }
                    }

                } else {
                    // Outside Asian odds, the away-side line is shown as stored and is not
                    // negated.
                    containerView.findViewById<TextView>(R.id.historyPayOddValue).text = buildString {
                        append(data.payNote)
                        append("  ")
                        append(item?.startPan ?: "")
                    }
                }
            }
            // With no row, the company text is set to null and so shows empty.
            containerView.findViewById<TextView>(R.id.historyPayCompanyView).text = item?.companyName
            //欧赔且title为"2"时隐藏中间列
            if (data.title == "2" && data.oddType == OddType.ODD_TYPE_EUROPE) {
                containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleCenter).visibility = View.GONE
            } else {
                containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleCenter).visibility = View.VISIBLE
            }
            //根据赔率类型，设置tag的含义
            when (data.oddType) {
                OddType.ODD_TYPE_EUROPE -> {
                    //反转左右标签
                    if (data.enabled == true) {
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleLeft).text = "负"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleCenter).text = "平"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleRight).text = "胜"
                    } else {
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleLeft).text = "胜"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleCenter).text = "平"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleRight).text = "负"
                    }
                }
                OddType.ODD_TYPE_ASIA -> {
                    //反转左右标签
                    if (data.enabled == true) {
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleLeft).text = "输"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleCenter).text = "走"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleRight).text = "赢"
                    } else {
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleLeft).text = "赢"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleCenter).text = "走"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleRight).text = "输"
                    }
                }
                OddType.ODD_TYPE_BALL -> {
                    //反转大小数值
                    if (data.enabled == true) {
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleLeft).text = "小"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleCenter).text = "走"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleRight).text = "大"
                    } else {
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleLeft).text = "大"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleCenter).text = "走"
                        containerView.findViewById<TextView>(R.id.oddHistoryPayItemTitleRight).text = "小"
                    }
                }
                else -> {}
            }
            if (item == null) {
                // INVISIBLE rather than GONE keeps the space these views take in the layout, so
                // the header does not change height when the row is missing.
                containerView.findViewById<TextView>(R.id.historyPayOddValue).visibility = View.INVISIBLE
                containerView.findViewById<LinearLayout>(R.id.historyPayCompanyLayout).visibility = View.INVISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.historyPayOddValue).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.historyPayCompanyLayout).visibility = View.VISIBLE
            }
            //item点击事件
            containerView.findViewById<LinearLayout>(R.id.historyPayCompanyLayout).setIntervalClickListener {
                // Clicks do nothing when tableData is null or empty. The presenter itself is
                // passed along so the handler can act on this header.
                if (!data.tableData.isNullOrEmpty()) {
                    data.actions.onTitleRowsUpdated(
                        data.index,
                        data.tableData,
                        data.hasPay,
                        data.hasHistory,
                        data
                    )
                }
            }

        }
    }
}

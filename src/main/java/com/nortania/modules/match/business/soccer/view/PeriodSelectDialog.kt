/*
 * Bottom-sheet dialog that lists match periods as MatchIssuePresenter rows. Picking a row marks it
 * selected across all rows, reports its index through click and closes the dialog.
 */
package com.nortania.modules.match.business.soccer.view

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.match.business.soccer.list.vh.MatchIssuePresenter
import com.nortania.modules.match.business.soccer.model.MatchIssue
import com.nortania.modules.match.business.soccer.model.MatchPeriodModel
import com.nortania.sk.R

import kotlinx.android.synthetic.main.match_dialog_period_select.*

class PeriodSelectDialog(
    private val cnt: Activity,
    private val list: List<MatchPeriodModel>,
    private val todayIndex: Int,
    private val currentIndex: Int,
    private val type: MatchIssue? = null,
    private val typeStr: String? = null,
    val click: (index: Int) -> Unit
) : BottomSheetDialog(cnt, R.style.AppBottomSheetDialogThemeNoFloating) {

    private val adapter = CommonSelfRefreshAdapter()

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(R.layout.match_dialog_period_select, null)

        // The synthetic view lookups below resolve through the dialog's content, so this must run
        // before periodTitle and the other views are touched.
        setContentView(view, null)
        window?.setGravity(Gravity.BOTTOM) // 此处可以设置dialog显示的位置
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams

        // The title depends on the issue type; a null or unlisted type falls back to typeStr
        // followed by 期次.
        periodTitle.text = when (type) {
            MatchIssue.ZC -> "足彩期次"
            MatchIssue.BD -> "北单期次"
            MatchIssue.JC -> "竞彩期次"
            MatchIssue.ALL -> "比赛日期"
            else -> typeStr + "期次"
        }
        periodCloseBtn.setIntervalClickListener {
            dismiss()
        }
        periodList.layoutManager = LinearLayoutManager(cnt)
        periodList.setDefault()
        periodList.adapter = adapter
        // Spacer sized to the navigation bar height so that bar does not cover the last rows.
        periodBottomHolder.layoutParams = periodBottomHolder.layoutParams.apply {
            height = ImmersionBar.getNavigationBarHeight(cnt)
        }


        // Each row's callback captures this list, which is complete before any row can be clicked,
        // so every presenter gets the new selected index before click runs and the dialog is
        // dismissed.
        val result = mutableListOf<Any>()
        list.forEach {
            val presenter = MatchIssuePresenter(type, it, todayIndex, currentIndex) { idx ->
                result.forEach { item ->
                    if (item is MatchIssuePresenter) {
                        item.updateSelectedIndex(idx)
                    }
                }
                click(idx)
                dismiss()
            }
            result.add(presenter)
        }
        adapter.setDataList(result)
    }

}

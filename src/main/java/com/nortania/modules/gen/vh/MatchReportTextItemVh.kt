/*
 * Draws one report line: a left tag from tagInfo, a right tag naming the team side, and the title
 * text.
 */
package com.nortania.modules.gen.vh

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.vh_gen_match_report_text_item.view.*

class MatchReportTextItemVh(
  val context: Context, parent: ViewGroup
) : BaseVh<MatchReportTextItemPresenter>(context, parent, R.layout.vh_gen_match_report_text_item) {

  override fun onBind(data: MatchReportTextItemPresenter?, position: Int) {
    // A null presenter or null info leaves the row's previous contents untouched.
    data?.info?.apply {
      containerView.reportLTag.run {
        setRadiusLeftTop(2f)
        setRadiusLeftBottom(2f)
        text = tagInfo?.name
        // Color.parseColor expects a string such as #F34242; if the color is null, the background
        // is left as it is.
        tagInfo?.color?.let { setGradBackgroundColor(Color.parseColor(it)) }
      }
      // A belongTeam of "1" or "2" picks the first or second pair; any other value, null included,
      // falls through to the third.
      val (text, color) = when (belongTeam) {
        "1" -> Pair("主队", "#F34242")
        "2" -> Pair("客队", "#40A9FF")
        else -> Pair("中立", "#FDA634")
      }
      containerView.reportRTag.run {
        setRadiusRightTop(2f)
        setRadiusRightBottom(2f)
        setStrokeTvWidth(DpiUtil.dp2px(0.5f))
        setStrokeTvColor(Color.parseColor(color))
        setTextColor(Color.parseColor(color))
        setText(text)
      }
      containerView.reportContent.text = title
    }
  }

}

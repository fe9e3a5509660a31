/*
 * Lays out one tag cell sized to a fifth of the usable screen width and styles it by its isEmpty
 * flag. An optional label shows either a count or the hotTab text.
 */
package com.nortania.modules.gen.vh

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isGone
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.vh_gen_match_tag_item.view.*

class MatchTagItemVh(
  val context: Context, parent: ViewGroup
) : BaseVh<MatchTagItemPresenter>(context, parent, R.layout.vh_gen_match_tag_item) {

  override fun onBind(data: MatchTagItemPresenter?, position: Int) {
    // Nothing changes when the presenter or its tagInfo is null.
    data?.tagInfo?.apply {
      // Fits five items per row. The width from ScreenUtils.getScreenWidth() loses four 4dp gaps, two 5dp margins and two
      // 10dp margins. At 1080px and 3x density: 1080 - 48 - 30 - 60 = 942, and 942 / 5 = 188 in
      // integer division.
      val itemWidth = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() - 4 * DpiUtil.dp2px(4f) - 2 * DpiUtil.dp2px(5f) - 2 * DpiUtil
        .dp2px(10f)) / 5
      containerView.tagLayout.run {
        // Assigning layoutParams back makes the view lay itself out again with the new width.
        val params = layoutParams
        params.width = itemWidth
        layoutParams = params
      }
      containerView.tagContent.text = tabName
      // Only the exact string "1" selects the red bold style; any other value, including null,
      // gets the grey normal style.
      if (isEmpty == "1") {
        containerView.tagContent.run {
          setTextColor(ColorUtils.getColorInt(R.color.E8454E))
          // Both branches set the text color, the bold flag and the background, so a recycled cell
          // never keeps the other branch's look.
          paint.isFakeBoldText = true
        }
        containerView.tagContent.setBackgroundResource(R.drawable.shape_f_5radius_start)
      } else {
        containerView.tagContent.run {
          setTextColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_A9A9A9))
          paint.isFakeBoldText = false
        }
        containerView.tagContent.setBackgroundResource(R.drawable.shape_f_20radius_start)
      }

      containerView.tagLabel.run {
        // A positive num takes priority, so num 3 shows "3". Zero or null falls back to hotTab,
        // and with neither the label is hidden.
        val tagText = if (num != null && num > 0) {
          num.toString()
        } else if (hotTab != null && hotTab.isNotEmpty()) {
          hotTab
        } else {
          ""
        }
        text = tagText
        isGone = text.isEmpty()
      }

      itemView.setIntervalClickListener {

      }
    }
  }

}

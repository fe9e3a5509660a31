/*
 * Binds one row of odds-change statistics: a category name, counts of companies whose odds went
 * up, stayed or went down, and three bars sized by those counts. onBind builds each label from a
 * prefix that depends on OddType and the presenter key. It colors the count inside each label with
 * a span that starts at an offset matched to that prefix. It then parses the counts to floats and
 * uses them as layout weights for the bars.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import com.nortania.common.time.IntParser
import com.nortania.core.R as cR
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.sk.R

/**
 * 
 * 
 * 赔率变化统计
 * 
 * 
 * 
 */
class OddsSoccerStatisticsItemVh(val context: Context, parent: ViewGroup) : BaseVh<OddsSoccerStatisticsItemPresenter>(
    context,
    parent,
    R.layout.item_odds_soccer_statistics_item
){

    override fun onBind(data: OddsSoccerStatisticsItemPresenter?, position: Int) {
        val presenter = data
        presenter?.itemData?.let { item ->
            val nameTv = containerView.findViewById<TextView>(R.id.nameTv)
            nameTv.isVisible = true
            val line = containerView.findViewById<View>(R.id.line)
            line.isVisible = true
            // The name and divider are made visible first, so a reused row that hid them shows
            // them again. Any change_type other than "1", "2" or "3" hides both.
            when (item.change_type) {
                "1" -> nameTv.text = "主胜"
                "2" -> nameTv.text = "客胜"
                "3" -> nameTv.text = "平局"
                else -> {
                    nameTv.isVisible = false
                    line.isVisible = false
                }
            }
            // start is the index where the count begins inside each label, so it equals the prefix
            // length. Europe's prefix "上升" has two characters, so start is 2.
            val start: Int
            var s1 = ""
            var s2 = ""
            var s3 = ""
            // key "1" picks one set of Asia prefixes and any other key picks the other. Both sets
            // are four characters long, so start is 4 either way.
            if (presenter.oddType.type == OddType.ODD_TYPE_ASIA.type) {
                if (presenter.key == "1") {
                    s1 = "让球上升" + item.up + "家"
                    s2 = "让球不变" + item.constant + "家"
                    s3 = "让球下降" + item.down + "家"
                } else {
                    s1 = "让分上升" + item.up + "家"
                    s2 = "让分不变" + item.constant + "家"
                    s3 = "让分下降" + item.down + "家"
                }
                start = 4
            } else if (presenter.oddType.type == OddType.ODD_TYPE_EUROPE.type) {
                start = 2
                s1 = "上升" + item.up + "家"
                s2 = "不变" + item.constant + "家"
                s3 = "降低" + item.down + "家"
            } else if (presenter.oddType.type == OddType.ODD_TYPE_BALL.type) {
                // Ball with key "1" uses five-character prefixes, giving start 5. The other ball
                // wording is four characters, giving start 4.
                if (presenter.key == "1") {
                    start = 5
                    s1 = "大小球上升" + item.up + "家"
                    s2 = "大小球不变" + item.constant + "家"
                    s3 = "大小球下降" + item.down + "家"
                } else {
                    start = 4
                    s1 = "总分上升" + item.up + "家"
                    s2 = "总分不变" + item.constant + "家"
                    s3 = "总分下降" + item.down + "家"
                }
            } else if (presenter.oddType.type == OddType.ODD_TYPE_KAI_LI.type) {
                // Kai Li puts the count before the text, so the span starts at 0.
                s1 = item.up + "家超过"
                s2 = item.constant + "家等于"
                s3 = item.down + "家低于"
                start = 0
            } else {
                start = 0
            }
            val s1tems = s1.trim()
            val upText = SpannableString(s1tems)
            // Each span runs from start to start plus the length of the count. For Europe with up
            // "12", characters 2 to 4 take the up color; the three labels use red, amber and green
            // spans.
            upText.setSpan(ForegroundColorSpan(ColorUtils.getColorInt(cR.color.c_FF3333)), start, start + item.up.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            val s2tems = s2.trim()
            val constantText = SpannableString(s2tems)
            constantText.setSpan(ForegroundColorSpan(ColorUtils.getColorInt(cR.color.c_FCBD30)), start, start + item.constant.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            val s3tems = s3.trim()
            val downText = SpannableString(s3tems)
            downText.setSpan(ForegroundColorSpan(ColorUtils.getColorInt(cR.color.c_54C048)), start, start + item.down.length, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            containerView.findViewById<TextView>(R.id.upTv).text = upText
            containerView.findViewById<TextView>(R.id.constantTv).text = constantText
            containerView.findViewById<TextView>(R.id.downTV).text = downText
            // A count that fails to parse becomes 0, so every weight is defined. A bar with weight
            // 0 and width 0 collapses to nothing.
            val up = IntParser.toFloatOrNull(item.up) ?: 0F
            val constant = IntParser.toFloatOrNull(item.constant) ?: 0F
            val down = IntParser.toFloatOrNull(item.down) ?: 0F
            val upView = containerView.findViewById<View>(R.id.upLiner)
            // Width 0 with a weight makes the parent LinearLayout share its spare width by weight.
            // For example, up 3, constant 1 and down 0 split that width three to one between the
            // up and constant bars.
            val upLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, up)
            upView.layoutParams = upLayoutParams
            if (constant == 0f && down == 0f) {
                containerView.findViewById<View>(R.id.upLiner).setBackgroundColor(ColorUtils.getColorInt(cR.color.c_FF3333))
            } else {
                containerView.findViewById<View>(R.id.upLiner).setBackgroundColor(ColorUtils.getColorInt(cR.color.c_FF3333))
            }
            if (up == 0f && down == 0f) {
                containerView.findViewById<View>(R.id.constantLiner).setBackgroundColor(ColorUtils.getColorInt(cR.color.c_FCBD30))
            } else if (up == 0f) {
                containerView.findViewById<View>(R.id.constantLiner).setBackgroundColor(ColorUtils.getColorInt(cR.color.c_FCBD30))
            } else if (down == 0f) {
                containerView.findViewById<View>(R.id.constantLiner).setBackgroundColor(ColorUtils.getColorInt(cR.color.c_FCBD30))
            } else {
                containerView.findViewById<View>(R.id.constantLiner).setBackgroundColor(ColorUtils.getColorInt(cR.color.c_FCBD30))
            }
            if (up == 0f && constant == 0f) {
                containerView.findViewById<View>(R.id.downLiner).setBackgroundColor(ColorUtils.getColorInt(cR.color.c_54C048))
            } else {
                containerView.findViewById<View>(R.id.downLiner).setBackgroundColor(ColorUtils.getColorInt(cR.color.c_54C048))
            }
            // Only the constant bar gets 2dp margins at start and end, to separate it from the
            // bars beside it. The margins stay even when its weight is 0.
            val constantLinerLayoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, constant)
            val margin = DpiUtil.dp2px(2f)
            constantLinerLayoutParams.marginEnd = margin
            constantLinerLayoutParams.marginStart = margin
            containerView.findViewById<View>(R.id.constantLiner).layoutParams = constantLinerLayoutParams
            // Each bar gets new layout params on every bind, so weights from a previous item on a
            // reused row do not carry over.
            containerView.findViewById<View>(R.id.downLiner).layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, down)
        }
    }

}

/*
 * Binds the header row of an odds list section from an OddsSoccerEditTitlePresenter. It shows a
 * company count, an edit button wired to the presenter's onClick, a hint shown when the count is
 * zero, and column labels. The presenter's oddType picks between two label layouts: title_one has
 * up to three columns, and title_two repeats three labels across two rows. Each bind shows one
 * layout and hides the other. Within a layout, a title of "1" selects a fixed label set, while any
 * other title lets highlight swap the left and right labels.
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

class OddsSoccerEditTitleVh(
    val context: Context,
    parent: ViewGroup,
) : BaseVh<OddsSoccerEditTitlePresenter>(context, parent, R.layout.activity_soccer_odds_tilte) {

    override fun onBind(
        data: OddsSoccerEditTitlePresenter?,
        position: Int,
    ) {
        // itemData is the company count, and a null presenter or count shows 0. Example: itemData
        // 5 gives "（共5家）" and hides select_tips.
        val companySize = data?.itemData ?: 0
        containerView.findViewById<TextView>(R.id.companySize).text = "（共${companySize}家）"
        // The listener is set again on every bind, so it calls the onClick of the presenter bound
        // now, not one from an earlier bind.
        containerView.findViewById<LinearLayout>(R.id.edit_tbn).setIntervalClickListener {
            data?.onClick?.invoke()
        }
        // Any count of zero or less, including the null fallback, shows the hint.
        if (companySize > 0) {
            containerView.findViewById<TextView>(R.id.select_tips).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.select_tips).visibility = View.VISIBLE
        }

        // With no oddType, both label layouts are left untouched and keep what the view showed
        // before.
        data?.oddType?.let { oddType ->
            if (oddType.type == OddType.ODD_TYPE_KAI_LI.type ||
                oddType.type == OddType.ODD_TYPE_EUROPE.type
            ) {
                // Both layout visibilities are set on every bind, so a view that last showed the
                // other layout is reset.
                containerView.findViewById<LinearLayout>(R.id.title_one).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.title_two).visibility = View.GONE
                // The center column appears only for title "1"; otherwise it is hidden and the row
                // has two labels.
                if (data.title == "1") {
                    containerView.findViewById<TextView>(R.id.title_one_center).visibility = View.VISIBLE
                    containerView.findViewById<TextView>(R.id.title_one_left).text = "主胜"
                    containerView.findViewById<TextView>(R.id.title_one_right).text = "客胜"
                } else {
                    containerView.findViewById<TextView>(R.id.title_one_center).visibility = View.GONE
                    // highlight is nullable, so only an explicit true swaps the order, and null
                    // acts like false. Example: title "2" with highlight true puts 客胜 on the left
                    // and 主胜 on the right.
                    if (data.highlight == true) {
                        containerView.findViewById<TextView>(R.id.title_one_left).text = "客胜"
                        containerView.findViewById<TextView>(R.id.title_one_right).text = "主胜"
                    } else {
                        containerView.findViewById<TextView>(R.id.title_one_left).text = "主胜"
                        containerView.findViewById<TextView>(R.id.title_one_right).text = "客胜"
                    }
                }
            } else {
                containerView.findViewById<LinearLayout>(R.id.title_two).visibility = View.VISIBLE
                containerView.findViewById<LinearLayout>(R.id.title_one).visibility = View.GONE
                // Unlike the branch above, which compares type values, this compares the OddType
                // itself.
                if (oddType == OddType.ODD_TYPE_BALL) {
                    // Each branch writes the same three labels to the first row and to the
                    // immediate row, so the two rows always show matching headings.
                    if (data.title == "1") {
                        containerView.findViewById<TextView>(R.id.odd_left_view).text = "大球"
                        containerView.findViewById<TextView>(R.id.odd_center_view).text = "盘口"
                        containerView.findViewById<TextView>(R.id.odd_right_view).text = "小球"
                        containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "大球"
                        containerView.findViewById<TextView>(R.id.odd_immediate_view).text = "盘口"
                        containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "小球"
                    } else {
                        // For titles other than "1", this type switches to the 大分/总分/小分 labels,
                        // and highlight moves 小分 to the left.
                        if (data.highlight == true) {
                            containerView.findViewById<TextView>(R.id.odd_left_view).text = "小分"
                            containerView.findViewById<TextView>(R.id.odd_center_view).text = "总分"
                            containerView.findViewById<TextView>(R.id.odd_right_view).text = "大分"
                            containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "小分"
                            containerView.findViewById<TextView>(R.id.odd_immediate_view).text = "总分"
                            containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "大分"
                        } else {
                            containerView.findViewById<TextView>(R.id.odd_left_view).text = "大分"
                            containerView.findViewById<TextView>(R.id.odd_center_view).text = "总分"
                            containerView.findViewById<TextView>(R.id.odd_right_view).text = "小分"
                            containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "大分"
                            containerView.findViewById<TextView>(R.id.odd_immediate_view).text = "总分"
                            containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "小分"
                        }
                    }
                } else {
                    // Every other oddType falls here: 盘口 in the center for title "1", otherwise
                    // 让分, with highlight swapping the sides.
                    if (data.title == "1") {
                        containerView.findViewById<TextView>(R.id.odd_left_view).text = "主胜"
                        containerView.findViewById<TextView>(R.id.odd_center_view).text = "盘口"
                        containerView.findViewById<TextView>(R.id.odd_right_view).text = "客胜"
                        containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "主胜"
                        containerView.findViewById<TextView>(R.id.odd_immediate_view).text = "盘口"
                        containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "客胜"
                    } else {
                        if (data.highlight == true) {
                            containerView.findViewById<TextView>(R.id.odd_left_view).text = "客胜"
                            containerView.findViewById<TextView>(R.id.odd_center_view).text = "让分"
                            containerView.findViewById<TextView>(R.id.odd_right_view).text = "主胜"
                            containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "客胜"
                            containerView.findViewById<TextView>(R.id.odd_immediate_view).text = "让分"
                            containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "主胜"
                        } else {
                            containerView.findViewById<TextView>(R.id.odd_left_view).text = "主胜"
                            containerView.findViewById<TextView>(R.id.odd_center_view).text = "让分"
                            containerView.findViewById<TextView>(R.id.odd_right_view).text = "客胜"
                            containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "主胜"
                            containerView.findViewById<TextView>(R.id.odd_immediate_view).text = "让分"
                            containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "客胜"
                        }
                    }
                }
            }
        }
    }
}

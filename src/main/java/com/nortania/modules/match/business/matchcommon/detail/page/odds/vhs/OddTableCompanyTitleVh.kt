/*
 * Fills the header row of an odds table from an OddTableCompanyTitlePresenter. onBind reads the
 * presenter's oddType, highlighted, subtitle and title. It picks captions for the centre, left and
 * right columns and gives the matching "immediate" columns the same captions. It then sets the
 * title name and either blanks or restores the start header. That start header's restored text
 * comes from the cached defaultStartText, so it survives blanking across rebinds of a recycled
 * holder.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.OddType
import com.nortania.sk.R

class OddTableCompanyTitleVh(val context: Context, parent: ViewGroup
) : BaseVh<OddTableCompanyTitlePresenter>(context,parent, R.layout.vh_odd_table_company_title) {

    /**
     * Lazy, so the first read in onBind captures the layout's text before any write. After that,
     * the value stays fixed even once the view has been blanked with "".
     */
    private val defaultStartText: CharSequence by lazy {
        containerView.findViewById<TextView>(R.id.oddTitleStartView).text
    }

    /**
     * With null data, the caption block is skipped, the name view gets null and the start header
     * is restored, since null is not "统计".
     */
    override fun onBind(data: OddTableCompanyTitlePresenter?, position: Int) {
        // A null oddType, or any type matched only by the empty else branch, leaves all six
        // captions as the layout or an earlier bind set them.
        data?.oddType?.let {
            when (it) {
                // Europe odds: the centre column is the draw ("平局").
                OddType.ODD_TYPE_EUROPE -> {
                    containerView.findViewById<TextView>(R.id.odd_center_view).text = "平局"
                    containerView.findViewById<TextView>(R.id.odd_immediate_view).text = "平局"
                    // highlighted swaps the sides, putting away-win on the left and home-win on
                    // the right.
                    if(data.highlighted){
                        containerView.findViewById<TextView>(R.id.odd_left_view).text = "客胜"
                        containerView.findViewById<TextView>(R.id.odd_right_view).text = "主胜"
                        containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "客胜"
                        containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "主胜"
                    }else{
                        containerView.findViewById<TextView>(R.id.odd_left_view).text = "主胜"
                        containerView.findViewById<TextView>(R.id.odd_right_view).text = "客胜"
                        containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "主胜"
                        containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "客胜"

                    }
                }
                // Asia odds: the centre is the handicap line ("盘口"), with the same left/right swap
                // on highlighted as Europe.
                OddType.ODD_TYPE_ASIA -> {
                    containerView.findViewById<TextView>(R.id.odd_center_view).text = "盘口"
                    containerView.findViewById<TextView>(R.id.odd_immediate_view).text = "盘口"
                    if(data.highlighted){
                        containerView.findViewById<TextView>(R.id.odd_left_view).text = "客胜"
                        containerView.findViewById<TextView>(R.id.odd_right_view).text = "主胜"
                        containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "客胜"
                        containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "主胜"
                    }else{
                        containerView.findViewById<TextView>(R.id.odd_left_view).text = "主胜"
                        containerView.findViewById<TextView>(R.id.odd_right_view).text = "客胜"
                        containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "主胜"
                        containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "客胜"
                    }

                }
                // Ball odds ignore highlighted. A subtitle of exactly "2" picks points captions
                // ("大分"/"小分"). Any other value, including null, picks goals captions ("大球"/"小球").
                OddType.ODD_TYPE_BALL -> {
                    containerView.findViewById<TextView>(R.id.odd_center_view).text = "盘口"
                    containerView.findViewById<TextView>(R.id.odd_immediate_view).text = "盘口"
                    if(data.subtitle=="2"){
                        containerView.findViewById<TextView>(R.id.odd_left_view).text = "大分"
                        containerView.findViewById<TextView>(R.id.odd_right_view).text = "小分"
                        containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "大分"
                        containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "小分"
                    }else{
                        containerView.findViewById<TextView>(R.id.odd_left_view).text = "大球"
                        containerView.findViewById<TextView>(R.id.odd_right_view).text = "小球"
                        containerView.findViewById<TextView>(R.id.odd_immediate_left_view).text = "大球"
                        containerView.findViewById<TextView>(R.id.odd_immediate_right_view).text = "小球"
                    }
                }
                else -> {
                }
            }
        }
        // A null title leaves the name view empty.
        containerView.findViewById<TextView>(R.id.oddTableTitleNameView).text = data?.title
        // Only the "统计" title blanks the start header. Other titles show its original text.
        val startText = defaultStartText
        if (data?.title=="统计") {
            containerView.findViewById<TextView>(R.id.oddTitleStartView).text=""
        } else {
            containerView.findViewById<TextView>(R.id.oddTitleStartView).text=startText
        }
    }
}

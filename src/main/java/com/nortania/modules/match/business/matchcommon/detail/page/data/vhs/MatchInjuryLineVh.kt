/*
 * Binds one injury row: a background that alternates by position, two text fields from the
 * presenter, and a status icon chosen from thirdText. Holders are recycled, so every bind sets
 * each view again, including clearing the icon when no key matches.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.data.vhs

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.match_injury_line_item.view.*

class MatchInjuryLineVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchInjuryLinePresenter>(context, parent, R.layout.match_injury_line_item) {

    // Resolved once when the holder is built and applied on each bind.
    private val mTextColor =
        ContextCompat.getColor(
            context,
            R.color.basket_team_name_color
        )

    override fun onBind(data: MatchInjuryLinePresenter?, position: Int) {
        // Position 0 gets white and position 1 gets c_FCFCFC, so neighbouring rows alternate.
        if (position % 2 == 0) {
            containerView.lineBg.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
        } else {
            containerView.lineBg.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.c_FCFCFC))
        }
        // With null data both texts become null, which clears anything left from an earlier bind.
        val injuryType = data?.firstText
        val returnTime = data?.secondText
        containerView.value0Line1.text = injuryType
        // The color is set again on each bind together with the text.
        containerView.value0Line1.setTextColor(mTextColor)
        containerView.value1.text = returnTime
        containerView.value1.setTextColor(mTextColor)
        // The icon is picked by matching thirdText against these keys. A null or unmatched
        // value clears mIvIcon.
        when (data?.thirdText) {
            "suspended" -> {
                Glide.with(itemView.context).load(R.drawable.basketball_injery_bantype_ban)
                    .into(containerView.mIvIcon)
            }
            "national_duty" -> {
                Glide.with(itemView.context).load(R.drawable.basketball_injery_bantype_gangban)
                    .into(containerView.mIvIcon)
            }
            "injuries" -> {
                Glide.with(itemView.context).load(R.drawable.basketball_injery_bantype_shangbing)
                    .into(containerView.mIvIcon)
            }
            "doubtful" -> {
                Glide.with(itemView.context).load(R.drawable.basketball_injery_bantype_weishang)
                    .into(containerView.mIvIcon)
            }
            "illness" -> {
                Glide.with(itemView.context).load(R.drawable.basketball_injery_bantype_bingwei)
                    .into(containerView.mIvIcon)
            }
            else -> {
                // Clearing cancels any Glide request still pending on this recycled view, so an
                // image from an earlier bind can't land after this one.
                Glide.with(itemView.context).clear(containerView.mIvIcon)
                // The drawable is then set to null so the view is empty no matter what the clear
                // left in it.
                containerView.mIvIcon.setImageDrawable(null)
            }
        }
    }
}

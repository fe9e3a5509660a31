/*
 * Binds one MatchPlanResp, reached through the presenter's itemData, onto the plan item layout:
 * avatar, nickname, description, hit rate, tag chips and open-article count. Each optional section
 * is hidden or shown explicitly on every bind, so a rebound holder never keeps a previous row's
 * state. Tag strings pass through the nested PlanTagAdapter, and tapping the row routes its
 * jump_url through SpecialUrlRouter.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.nav.SpecialUrlRouter
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.flowlayout.FlowLayout
import com.nortania.core.view.flowlayout.TagAdapter
import com.nortania.core.view.flowlayout.TagFlowLayout
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.tag.VTagView
import com.nortania.imageloader.WebImageView
import com.nortania.sk.R

class MatchPlanItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<MatchPlanItemPresenter>(context, parent, R.layout.match_plan_item_vh) {
    override fun onBind(data: MatchPlanItemPresenter?, position: Int) {
        // A null presenter or payload leaves the views untouched from the last bind.
        data ?: return
        val itemData = data.itemData ?: return
        containerView.findViewById<WebImageView>(R.id.match_plan_avatar)
            .setImageURI(itemData.user_base_info?.avatar?.url)
        containerView.findViewById<TextView>(R.id.match_plan_nick).text =
            itemData.user_base_info?.nickName

        // A null or empty description hides the view; otherwise it is shown again in case an
        // earlier bind hid it.
        val desc = itemData.user_base_info?.user_desc
        if (desc.isNullOrEmpty()) {
            containerView.findViewById<TextView>(R.id.match_plan_desc).visibility = View.GONE
        } else {
            containerView.findViewById<TextView>(R.id.match_plan_desc).isVisible = true
            containerView.findViewById<TextView>(R.id.match_plan_desc).text = desc
        }
        containerView.findViewById<TextView>(R.id.match_plan_rate).text =
            itemData.feat_info?.recent_hit_rate
        // The rate text is set as is, but its layout shows only when the text parses as an integer
        // above 0: "75" shows it, while "0", null or "75%" hide it.
        val intRate = (itemData.feat_info?.recent_hit_rate ?: "").toIntOrNull()
        if (intRate != null && intRate > 0) {
            containerView.findViewById<ConstraintLayout>(R.id.match_plan_rate_layout).isVisible = true
        } else {
            containerView.findViewById<ConstraintLayout>(R.id.match_plan_rate_layout).isVisible = false
        }

        // Clearing old chips first keeps a previous row's tags out of this one.
        containerView.findViewById<TagFlowLayout>(R.id.match_plan_tags).removeAllViews()
        val plans = ArrayList<String>()
        // Only non-empty strings become tags, in order: recent_hit_desc first, then red_num_desc.
        itemData.feat_info?.recent_hit_desc?.let {
            if (it.isNotEmpty()) {
                plans.add(it)
            }
        }
        itemData.feat_info?.red_num_desc?.let {
            if (it.isNotEmpty()) {
                plans.add(it)
            }
        }
        containerView.findViewById<TagFlowLayout>(R.id.match_plan_tags).adapter =
            PlanTagAdapter(plans, plans, this)
        // The badge shows only for a count above 0; null or 0 hides it.
        val openNums = itemData.open_article_count
        if (openNums != null && openNums > 0) {
            containerView.findViewById<TextView>(R.id.unPeriodNum).apply {
                isVisible = true
                text = openNums.toString()
            }
        } else {
            containerView.findViewById<TextView>(R.id.unPeriodNum).isVisible = false
        }
        // A tap does nothing when jump_url is null.
        itemView.setIntervalClickListener {
            itemData.jump_url?.let {
                SpecialUrlRouter.route(context, it)
            }

        }

    }

    /**
     * Builds one VTagView for each string in p, using the owning holder's context.
     */
    class PlanTagAdapter(data: ArrayList<String>, p: List<String>, private val owner: MatchPlanItemVh) :
        TagAdapter<String>(p) {
        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            return VTagView(owner.context).apply {
                setTagType(12)
                text = t

            }
        }

    }
}

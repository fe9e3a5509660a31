/*
 * Binds a row for a recommended user. It shows the avatar, nickname and rank icon, plus a follow
 * button that is always drawn as followed. Tags come from the non-null descriptions in the user's
 * feature info. Tapping the button calls followTarget with the uid and 0. Tapping the row routes
 * to its jump URL.
 */
package com.nortania.modules.home.business.maintab.vhs

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.flowlayout.FlowLayout
import com.nortania.core.view.flowlayout.TagAdapter
import com.nortania.core.view.flowlayout.TagFlowLayout
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.tag.VTagView
import com.nortania.imageloader.WebImageView
import app.nav.SpecialUrlRouter
import com.nortania.modules.home.view.CommonFollowView
import com.nortania.modules.mine.service.UserFollowManager
import com.nortania.sk.R

class UserFollowItemVh(val context: Context, parent: ViewGroup) : BaseVh<UserFollowPresenter>(context, parent, R.layout.item_user_attention_rec_user) {
    /**
     * If the presenter or its item data is null nothing is rebound, so the row keeps its earlier
     * content and listeners.
     */
    @SuppressLint("SetTextI18n") override fun onBind(data: UserFollowPresenter?, position: Int) {
        data?.itemData?.let { module ->
            containerView.findViewById<WebImageView>(R.id.follow_item_avatar).setImageURI(module.user_info?.avatar?.url)
            containerView.findViewById<TextView>(R.id.follow_item_name).text = module.user_info?.nickName
            containerView.findViewById<WebImageView>(R.id.follow_item_level).setImageURI(module.user_info?.merchant_rank?.icon_url)
            // The state is forced to true whatever the data says.
            containerView.findViewById<CommonFollowView>(R.id.follow_item_status).followState = true
            // Taps on the button within 1000 ms of each other are throttled, and a null uid is
            // passed on unchanged.
            containerView.findViewById<CommonFollowView>(R.id.follow_item_status).setIntervalClickListener(1000) {
                UserFollowManager.instance.followTarget(module.user_info?.uid, 0)
            }
            // Old tag views are removed before a new adapter is set for this bind.
            containerView.findViewById<TagFlowLayout>(R.id.follow_item_tags).removeAllViews()
            var sList = mutableListOf<String>()
            // A null feat_info leaves the list empty, and entries with a null desc are skipped.
            module.feat_info?.forEach {
                it.desc?.let {
                    sList.add(it)
                }
            }
            containerView.findViewById<TagFlowLayout>(R.id.follow_item_tags).adapter = FollowTagAdapter(sList, sList, this@UserFollowItemVh)
            // When the jump URL is null, a tap on the row does nothing.
            itemView.setIntervalClickListener {
                val routerUrl = module.jump_url
                if (routerUrl != null) {
                    SpecialUrlRouter.route(context, routerUrl)
                }
            }
        }
    }

    /**
     * The TagAdapter is built from list1. Each position gets a new VTagView made with the view
     * holder's context and showing that string.
     */
    class FollowTagAdapter(list: MutableList<String>, list1: MutableList<String>, private val vh: UserFollowItemVh) : TagAdapter<String>(list1) {

        override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
            val vTagView = VTagView(vh.context)
            vTagView.text = t
            vTagView.setTagType(12)
            return vTagView
        }
    }
}

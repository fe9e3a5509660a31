/*
 * Binds one cell of the home poster grid with its cover image, an optional corner tag image and a
 * click handler. The click rejects inactive posters first, then runs the login check, then the VIP
 * check for VIP posters. After those checks it either opens PosterVideoActivity for type "300" or
 * routes the template URL. For every active poster a click event named by the cell position is
 * tracked, whether or not navigation happened.
 */
package com.nortania.modules.home.business.maintab.tabrec.vhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.nav.SpecialUrlRouter
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.home.business.maintab.tabposter.PosterVideoActivity
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import app.analytics.EventTracker

class HomePosterItemVh(context: Context, parent: ViewGroup) : BaseVh<HomePosterPresenter>(context, parent, R.layout.home_poster_item_view) {

    /**
     * Kept as a property because onBind and its click lambda, being member code, cannot reach the
     * plain constructor parameter.
     */
    val context = context

    override fun onBind(data: HomePosterPresenter?, position: Int) {
        data?.itemData?.apply {
            containerView.findViewById<WebImageView>(R.id.homePosterItemImg).setImageURI(coverPic)
            val posterTagImage = containerView.findViewById<WebImageView>(R.id.posterTagImage)
            if (conner_img != null) {
                posterTagImage.visibility = View.VISIBLE
                posterTagImage.setImageURI(conner_img)
            } else {
                // INVISIBLE rather than GONE keeps the tag's space in the layout, so the cell does
                // not shift when a poster has no tag.
                posterTagImage.visibility = View.INVISIBLE
            }
            itemView.setIntervalClickListener {
                // Any value other than "1", null included, counts as inactive. The click then
                // shows a toast and returns, so no navigation or tracking happens.
                if (is_active != "1") {
                    ArenaToast.toast("\u6d77\u62a5\u5df2\u4e0b\u7ebf")
                    return@setIntervalClickListener
                }
                // When this returns true, the VIP check and navigation are skipped, but the
                // tracking below still runs.
                val controlVip = UserLoginManager.instance.launchLoginIfNeeded()
                if (!controlVip) {
                    if (isVip == "1") {
                        // A null baseInfo also fails this comparison, so the VIP dialog is shown.
                        if (UserLoginManager.instance.baseInfo?.vip != 1) {
                            PosterVipDialog(context).show()
                            return@setIntervalClickListener
                        }
                    }
                    when (type) {
                        "300" -> {
                            PosterVideoActivity.start(
                                context,
                                data.itemData!!.id,
                                video_template_url,
                                coverPic,
                                documents,
                                origin_video_url,
                                "normal",
                                vip_url
                            )
                        }
                        else -> {
                            SpecialUrlRouter.route(context, templateUrl)
                        }
                    }
                }
                EventTracker.instance.trackEventByName(
                    when (position) {
                        0 -> "home_rec_selected_posters_item_click_1"
                        1 -> "home_rec_selected_posters_item_click_2"
                        2 -> "home_rec_selected_posters_item_click_3"
                        3 -> "home_rec_selected_posters_item_click_4"
                        4 -> "home_rec_selected_posters_item_click_5"
                        5 -> "home_rec_selected_posters_item_click_6"
                        else -> ""
                    }, mapOf("poster_id" to (id ?: "")))
            }
        }
    }
}

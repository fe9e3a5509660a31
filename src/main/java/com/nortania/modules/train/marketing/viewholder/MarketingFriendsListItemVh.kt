/*
 * Binds one poster card in the marketing friends grid and handles its click. The card shows a
 * cover, a corner tag, optional text, a download count and a play badge for type "300" posters. A
 * click passes checks in order: the poster must be active, the user logged in, and a user opening
 * a VIP poster must be VIP. It then either routes templateUrl or opens PosterVideoActivity, and
 * finally records a tracking event with the poster's fields.
 */
package com.nortania.modules.train.marketing.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.analytics.EventTracker
import app.nav.SpecialUrlRouter
import com.google.gson.JsonObject
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.home.business.maintab.tabposter.PosterVideoActivity
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_marketing_friends_list.view.*

class MarketingFriendsListItemVh(val context:Context, parent:ViewGroup) : BaseVh<MarketingFriendsListItemPresenter>(context,parent,R.layout.item_marketing_friends_list) {


    override fun onBind(data: MarketingFriendsListItemPresenter?, position: Int) {
        data?.itemData?.run {
            containerView.posterItemImage.setImageURI(this.coverPic)
            containerView.posterTagImage.setImageURI(this.conner_img)

            // The documents text is hidden when null or empty, so an empty caption takes no space.
            containerView.posterTitle.visibility =
                if (this.documents.isNullOrEmpty()) View.GONE else View.VISIBLE
            containerView.posterTitle.text = this.documents
            containerView.posterDownloadView.text = "${this.downloadNumTotal}人已用"
            containerView.videoPlayView.visibility =
                if (this.type == "300") View.VISIBLE else View.GONE
            itemView.setIntervalClickListener {
                // Any is_active other than "1", null included, shows a toast and ends the click.
                if (this.is_active != "1") {
                    ArenaToast.toast("海报已下线")
                    return@setIntervalClickListener
                }
                // The click goes on only when launchLoginIfNeeded returns false.
                if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                    // A VIP poster opened by a non-VIP or unknown user goes to showVipDialog and
                    // skips both navigation and tracking.
                    if (this.isVip == "1" && UserLoginManager.instance.baseInfo?.vip != 1){
                        showVipDialog()
                    } else {
                        // Type "300" opens the video screen; every other type, null included,
                        // routes its templateUrl.
                        if (this.type != "300") {
                            SpecialUrlRouter.route(context, this.templateUrl)
                        } else {
                            // Posters with source "time" are identified by timePosterId and all
                            // others by id; the same choice is repeated below for tracking.
                            val posterId = if (this.source == "time") {
                                this.timePosterId
                            } else {
                                this.id
                            }
                            PosterVideoActivity.start(
                                context,
                                posterId,
                                this.video_template_url,
                                this.coverPic,
                                this.documents,
                                this.origin_video_url,
                                "normal",
                                this.vip_url
                            )
                        }
                        // Only the first six positions have their own event names. Example:
                        // position 2 gives marketing_friends_source_click_3, while positions from
                        // 6 on fall to the else branch.
                        val eventName = when (position) {
                            0 -> "marketing_friends_source_click_1"
                            1 -> "marketing_friends_source_click_2"
                            2 -> "marketing_friends_source_click_3"
                            3 -> "marketing_friends_source_click_4"
                            4 -> "marketing_friends_source_click_5"
                            5 -> "marketing_friends_source_click_6"
                            else -> ""
                        }
                        // Null fields are recorded as empty strings, so each of these keys is
                        // present in the event.
                        val properties = HashMap<String, String>()
                        properties["poster_title"] = this.title ?: ""
                        properties["poster_type"] = this.type ?: ""
                        properties["downloadNumTotal"] = this.downloadNumTotal.toString()
                        properties["poster_source"] = this.source ?: ""

                        if (this.type == "300") {
                            val posterId = if (this.source == "time") {
                                this.timePosterId
                            } else {
                                this.id
                            }
                            properties["poster_id"] = posterId ?: ""
                        } else {
                            properties["templateUrl"] = this.templateUrl ?: ""
                        }
                        EventTracker.instance.trackEventByName(
                            eventName,
                            properties
                        )

                    }
                }
            }
        }
    }

    // For a user whose vip is 1, it sends a JSON with code 0 and an empty msg to the web view's
    // updateWatermarkModel handler and ignores the reply; otherwise it shows PosterVipDialog.
    fun showVipDialog() {
        if (UserLoginManager.instance.baseInfo?.vip == 1) {
            val resultJSON = JsonObject()
            resultJSON.addProperty("code", 0)
            resultJSON.addProperty("msg", "")
            containerView.previewWebView.callHandler(
                "updateWatermarkModel",
                resultJSON.toString(),
                EmptyJsCallback
            )
        } else {
            PosterVipDialog(context).show()
        }
    }
}

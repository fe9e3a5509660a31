/*
 * Draws one poster card from the presenter's HomePosterModel and sets up two click paths. A card
 * tap checks three things in order: that the poster is active, that the user is logged in and, for
 * VIP-only posters, that the user is a VIP. Type "300" posters then go to the presenter's
 * listener, and all others are routed by templateUrl. The save icon toggles the collect state
 * through PosterManager and re-binds the card through refreshSelf.
 */
package com.nortania.modules.home.business.maintab.tabposter.vh

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.imageloader.WebImageView
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterManager
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import app.nav.SpecialUrlRouter

class PosterListItemVh(val context: Context, parent: ViewGroup) :
    BaseVh<PosterListItemPresenter>(context, parent, R.layout.poster_list_item) {
    override fun onBind(data: PosterListItemPresenter?, position: Int) {
        data?.let {
            val dataModel = it.itemData
            // A null presenter or model skips every step below, so a recycled view keeps what an
            // earlier bind set.
            dataModel?.apply {
                containerView.findViewById<WebImageView>(R.id.posterItemImage).setImageURI(coverPic)
                containerView.findViewById<WebImageView>(R.id.posterTagImage).setImageURI(conner_img)
                containerView.findViewById<TextView>(R.id.posterBannerText).visibility =
                    if (banner_text.isNullOrEmpty()) View.GONE else View.VISIBLE
                containerView.findViewById<TextView>(R.id.posterBannerText).text = banner_text
                containerView.findViewById<TextView>(R.id.posterDownloadView).text =
                    "下载量：$downloadNumTotal"
                // Only type "300" shows the play overlay, and the same value picks the listener
                // path in the click handler below.
                containerView.findViewById<ImageView>(R.id.videoPlayView).visibility=if (type=="300"){
                    View.VISIBLE
                }else{
                    View.GONE
                }
                // A value of 1 means collected, and any other value shows the not-collected icon.
                containerView.findViewById<ImageView>(R.id.posterSaveImg).setImageResource(if (isCollect==1){
                    R.mipmap.saishi_collect_icon
                }else{
                    R.mipmap.saishi_no_collect_icon
                })
                itemView.setIntervalClickListener {
                    if (is_active != "1") {
                        ArenaToast.toast("海报已下线")
                        return@setIntervalClickListener
                    }
                    // When launchLoginIfNeeded returns true, the tap does nothing more here.
                    if (UserLoginManager.instance.launchLoginIfNeeded()) {

                    } else {
                        // The dialog opens when isVip is exactly "1" and the user's vip is not 1,
                        // which includes a null baseInfo.
                        if (isVip=="1"){
                            if (UserLoginManager.instance.baseInfo?.vip!=1){
                                //会员
                                PosterVipDialog(context).show()
                                return@setIntervalClickListener
                            }
                        }
                        when(type){
                            "300"->{
                                // Posters whose source is "time" are identified by timePosterId
                                // instead of id.
                                data.listener.invoke(if (source=="time") timePosterId else id,video_template_url,coverPic,documents,origin_video_url,vip_url)
                            }
                            else ->{
                                SpecialUrlRouter.route(
                                    context,
                                    templateUrl
                                )
                            }
                        }
                    }

                }
                // This icon passes 1000 as its click interval, while the card tap uses the
                // default.
                containerView.findViewById<ImageView>(R.id.posterSaveImg).setIntervalClickListener(1000) {
                    if (UserLoginManager.instance.launchLoginIfNeeded()) {

                    } else {
                        PosterManager.instance.collectPoster(id)
                        // The flag is flipped locally, so 1 becomes 0 and any other value becomes
                        // 1. refreshSelf then re-binds this item so the icon updates.
                        isCollect=if (isCollect==1) 0 else 1
                        data.refreshSelf()
                    }

                }
            }

        }
    }
}

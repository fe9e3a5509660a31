/*
 * Draws one expanded menu entry with its image and name, plus an unread badge for the message
 * entry, and decides what a tap does. The click handler first matches six fixed marks. Each of
 * them proceeds only when UserLoginManager's launchLoginIfNeeded returns false, and each then ends
 * the click. Any other mark routes jump_url through SpecialUrlRouter, gated on login only when
 * is_login is "1", and the MEMBER_VIP mark also logs an analytics event.
 */
package com.nortania.modules.mine.business.maintab.vh

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.nav.SpecialUrlRouter
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.mine.business.message.page.MessageCenterActivity
import com.nortania.modules.mine.business.setting.userinfo.MineSettingUserInfoActivity
import com.nortania.modules.mine.business.vmanager.page.ApplyWeMediaActivity
import com.nortania.modules.mine.business.wallet.page.WalletActivity
import com.nortania.modules.mine.business.watermark.page.WatermarkSettingActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.sk.R
import app.analytics.EventTracker
import kotlinx.android.synthetic.main.mine_service_item_view.view.*

class MineServiceItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MineServiceItemPresenter>(context, parent, R.layout.mine_service_item_view) {

    override fun onBind(data: MineServiceItemPresenter?, position: Int) {
        // A null presenter or item skips binding, so the image, text and badge keep their last
        // values.
        data?.itemData?.let { itemData ->
            containerView.mineServiceItemImg.setImageURI(itemData.img_url?.url)
            containerView.mineServiceItemText.text = itemData.name

            // Only the message entry shows a badge; for other marks the badge is hidden.
            if (itemData.mark == "MESSAGE") {
                // For the badge, an unreadNum of 7 shows "7" and 150 shows "99+", while 0, a
                // negative number or null hides the badge.
                if (itemData.unreadNum != null && itemData.unreadNum!! > 0) {
                    val unreadNumShow = if (itemData.unreadNum!! > 99) {
                        "99+"
                    } else {
                        itemData.unreadNum.toString()
                    }
                    containerView.mineServiceItemTips.visibility = View.VISIBLE
                    containerView.mineServiceItemTips.text = unreadNumShow
                } else {
                    containerView.mineServiceItemTips.visibility = View.GONE
                }
            } else {
                containerView.mineServiceItemTips.visibility = View.GONE
            }

            itemView.setIntervalClickListener {
                //钱包、商家入驻、我的二维码、水印、发布计划、消息，6个特殊入口，不受is_login影响都要验证登录
                when (itemData.mark) {
                    "WALLET" -> {
                        // A true result from launchLoginIfNeeded ends the click with no screen and
                        // no event, and the same gate guards all six fixed marks.
                        if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                            context.startActivity(Intent(context, WalletActivity::class.java))
                            // The wallet event is tracked only after the activity starts, inside
                            // the login gate, so a blocked tap logs nothing.
                            EventTracker.instance.trackEventByName("mine_wallet", emptyMap())
                        }
                        return@setIntervalClickListener
                    }

                    "MERCHANTS_SETTLE" -> {
                        if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                            // An is_apply_merchant of "1" shows a toast and stops. A value of "3"
                            // shows a toast but still opens ApplyWeMediaActivity and logs the
                            // event. Any other value, or a null baseInfo, opens the activity
                            // directly.
                            val baseInfo = UserLoginManager.instance.baseInfo
                            if (baseInfo?.is_apply_merchant == "1") {
                                ArenaToast.toast("您提交资料正在审核中")
                                return@setIntervalClickListener
                            }
                            if (baseInfo?.is_apply_merchant == "3") {
                                ArenaToast.toast("申请审核失败，请重新编辑提交")
                            }
                            context.startActivity(Intent(context, ApplyWeMediaActivity::class.java))
                            EventTracker.instance.trackEventByName("mine_shopkeeper_settled_in", emptyMap())
                        }
                        return@setIntervalClickListener
                    }

                    "MY_QR_CODE" -> {
                        if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                            MineSettingUserInfoActivity.launch(context)
                            EventTracker.instance.trackEventByName("mine_qr_code", emptyMap())
                        }
                        return@setIntervalClickListener
                    }

                    "watermark" -> {
                        // The string match is exact, so only the lowercase "watermark" mark
                        // reaches this branch.
                        if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                            // The VIP check applies only when the item's isVip is "1". In that
                            // case, a user whose baseInfo.vip is not 1, including a null baseInfo,
                            // gets PosterVipDialog instead of the settings screen.
                            if (itemData.isVip == "1") {
                                if (UserLoginManager.instance.baseInfo?.vip != 1) {
                                    PosterVipDialog(context).show()
                                    return@setIntervalClickListener
                                }
                            }

                            WatermarkSettingActivity.start(context)
                        }
                        return@setIntervalClickListener
                    }

                    "RELEASE_PLAN" -> {
                        if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                            SpecialUrlRouter.route(context, itemData.jump_url)
                        }
                        return@setIntervalClickListener
                    }

                    "MESSAGE" -> {
                        if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                            context.startActivity(Intent(context, MessageCenterActivity::class.java))
                        }
                        return@setIntervalClickListener
                    }
                }

                // This follows the same rule as the collapsed items: is_login "1" routes only
                // after launchLoginIfNeeded returns false, and any other value routes at once.
                if (itemData.is_login == "1") {
                    if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                        SpecialUrlRouter.route(context, itemData.jump_url)
                    }
                } else {
                    SpecialUrlRouter.route(context, itemData.jump_url)
                }

                // This runs after the routing block, so the MEMBER_VIP event is logged on every
                // tap of that mark, even when launchLoginIfNeeded returned true and nothing was
                // routed.
                if ( itemData.mark == "MEMBER_VIP") { //会员特权 点击
                    EventTracker.instance.trackEventByName("mine_Membership_interests", emptyMap())
                }
            }
        }
    }
}

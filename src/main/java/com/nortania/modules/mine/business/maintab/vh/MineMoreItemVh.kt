/*
 * Draws one collapsed menu entry with its image and name, and decides what a tap does. The click
 * handler first matches three fixed marks, each handled on its own before the click ends. Any
 * other mark falls through to routing jump_url, which is gated on login only when is_login is "1".
 */
package com.nortania.modules.mine.business.maintab.vh

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businessbase.utils.AppMarketLauncher
import com.nortania.modules.mine.business.persondetail.page.HelpCenterActivity
import com.nortania.modules.mine.business.setting.userinfo.MineFeedBackActivity
import com.nortania.modules.mine.service.UserLoginManager
import app.nav.SpecialUrlRouter
import com.nortania.sk.R
import kotlinx.android.synthetic.main.mine_more_item_view.view.*

class MineMoreItemVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<MineMoreItemPresenter>(context, parent, R.layout.mine_more_item_view) {

    override fun onBind(data: MineMoreItemPresenter?, position: Int) {
        // Nothing is bound when the presenter or its item is null, so the views keep their
        // previous content.
        data?.itemData?.let { itemData ->
            containerView.mineMoreItemImg.setImageURI(itemData.img_url?.url)
            containerView.mineMoreItemText.text = itemData.name

            itemView.setIntervalClickListener {
                //常见问题、APP好评、问题反馈三个特殊入口单独处理，不受is_login影响
                when (itemData.mark) {
                    "HELP_CENTER" -> {
                        context.startActivity(Intent(context, HelpCenterActivity::class.java))
                        return@setIntervalClickListener
                    }

                    "APPSTORE_SCORE" -> {
                        AppMarketLauncher.openAppMarket("com.nortania.sk")
                        return@setIntervalClickListener
                    }

                    "PROBLEM_FEEDBACK" -> {
                        // Feedback opens only when launchLoginIfNeeded returns false. A true
                        // result ends the click with no navigation.
                        if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                            context.startActivity(Intent(context, MineFeedBackActivity::class.java))
                        }
                        return@setIntervalClickListener
                    }
                }

                // For example, is_login "1" routes only after launchLoginIfNeeded returns false,
                // while "0", null or any other value routes jump_url at once.
                if (itemData.is_login == "1") {
                    if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                        SpecialUrlRouter.route(context, itemData.jump_url)
                    }
                } else {
                    SpecialUrlRouter.route(context, itemData.jump_url)
                }
            }
        }
    }
}

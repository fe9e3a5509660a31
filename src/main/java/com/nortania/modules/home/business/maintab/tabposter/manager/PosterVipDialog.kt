/*
 * Reads the VIP title and the first two button entries from AppBaseInfoManager and shows them in a
 * VipPosterDialog. Entry 0 is the left buy button and entry 1 is the right VIP button. A missing
 * entry passes null for its text and URL.
 */
package com.nortania.modules.home.business.maintab.tabposter.manager

import android.content.Context
import com.nortania.modules.main.service.manager.AppBaseInfoManager

class PosterVipDialog(private val context: Context) {
    fun show() {
        val content = AppBaseInfoManager.instance.vip?.title
        val leftBuyBtn = AppBaseInfoManager.instance.vip?.list?.getOrNull(0)
        val rightVipBtn = AppBaseInfoManager.instance.vip?.list?.getOrNull(1)

        // The arguments follow VipPosterDialog's constructor order, so the right button's URL
        // comes second as vipUrl, ahead of its text.
        val dialog =
            VipPosterDialog(
                context,
                rightVipBtn?.jumpUrl,
                content,
                leftBuyBtn?.text,
                leftBuyBtn?.jumpUrl,
                rightVipBtn?.text
            )
        dialog.show()
    }
}

/*
 * Share action that targets a WeChat friend chat through the JShare Wechat platform name and is
 * rendered by ShareFuncsWechatVh.
 */
package com.nortania.modules.platform.share.funcs

import androidx.appcompat.app.AppCompatActivity
import cn.jiguang.share.wechat.Wechat
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.platform.share.model.BaseShareResponse

/**
 * 微信好友分享
 */
@RenderedViewHolder(ShareFuncsWechatVh::class)
internal class WechatShareFunc(
    activity: AppCompatActivity?,
    data: BaseShareResponse
) : BaseSharePlatformFunc(activity, data) {

    override fun getPlatformName(): String {
        return Wechat.Name
    }

    /**
     * Dismisses the popup before handing off to the base class to perform the share.
     */
    override fun execute() {
        dismissPopup()
        super.execute()
    }
}

/*
 * Share action that targets WeChat Moments through the JShare platform name and is rendered by the
 * ShareFuncWechatCommentsVh view holder.
 */
package com.nortania.modules.platform.share.funcs

import androidx.appcompat.app.AppCompatActivity
import cn.jiguang.share.wechat.WechatMoments
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.platform.share.model.BaseShareResponse

/**
 * 微信朋友圈分享
 */
@RenderedViewHolder(ShareFuncWechatCommentsVh::class)
internal class WechatMomentsShareFunc(
    activity: AppCompatActivity?,
    data: BaseShareResponse
) : BaseSharePlatformFunc(activity, data) {

    override fun getPlatformName(): String {
        return WechatMoments.Name
    }

    /**
     * The popup is closed first, then the inherited flow runs the share.
     */
    override fun execute() {
        dismissPopup()
        super.execute()
    }
}

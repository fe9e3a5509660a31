/*
 * Share action that targets Sina Weibo through the JShare SinaWeibo platform name and is rendered
 * by ShareFuncsWeiboVh.
 */
package com.nortania.modules.platform.share.funcs

import androidx.appcompat.app.AppCompatActivity
import cn.jiguang.share.weibo.SinaWeibo
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.platform.share.model.BaseShareResponse

@RenderedViewHolder(ShareFuncsWeiboVh::class)
internal class WeiboShareFunc(
    activity: AppCompatActivity?,
    data: BaseShareResponse
) : BaseSharePlatformFunc(activity, data) {

    override fun getPlatformName(): String {
        return SinaWeibo.Name
    }

    /**
     * Same order as the other platform actions: close the popup, then run the inherited share.
     */
    override fun execute() {
        dismissPopup()
        super.execute()
    }
}

/*
 * JShare listener used by ShareHelper for direct image shares; it shows a success or failure toast
 * and ignores platform, action and error details.
 */
package com.nortania.modules.businesscommon.article.action

import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import com.nortania.core.float_.toast.ArenaToast

/**
 * 分享结果回调（Toast）
 */
class ShareResultListener : PlatActionListener {
    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String?, Any?>?) {
        ArenaToast.toast("分享成功")
    }

    override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
        ArenaToast.toast("分享失败")
    }

    /**
     * Cancel stays silent, unlike ShareToastListener.
     */
    override fun onCancel(platform: Platform?, action: Int) {
        // 取消不提示
    }
}

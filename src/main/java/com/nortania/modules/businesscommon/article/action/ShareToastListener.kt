package com.nortania.modules.businesscommon.article.action

import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import com.nortania.core.float_.toast.ArenaToast

/**
 * JShare listener used by ShareHelper.performShare that turns completion, error or cancel into a
 * fixed toast, ignoring platform, action code, data and error.
 */
class ShareToastListener : PlatActionListener {
    override fun onComplete(platform: Platform?, action: Int, data: HashMap<String?, Any?>?) {
        ArenaToast.toast("分享成功")
    }

    override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
        ArenaToast.toast("分享失败")
    }

    override fun onCancel(platform: Platform?, action: Int) {
        ArenaToast.toast("取消分享")
    }
}

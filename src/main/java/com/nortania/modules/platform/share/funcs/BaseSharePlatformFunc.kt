/*
 * Shares to a third-party platform through JShare. execute builds share params from the stored
 * response on an IO thread, then passes them to JShareInterface.share on the main thread, and each
 * outcome is reported with a toast. Loading is shown through the listener before the build starts.
 * release disposes the pending stream, calls HttpClient's cancel with this instance and drops the
 * activity, after which execute does nothing.
 */
package com.nortania.modules.platform.share.funcs

import androidx.appcompat.app.AppCompatActivity
import app.rxutil.DisposableHelper
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.weibo.SinaWeibo
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.platform.share.model.BaseShareResponse
import com.nortania.modules.platform.share.model.ShareUtil
import com.nortania.modules.platform.share.model.ShareInfoRequest
import com.nortania.network.client.HttpClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

abstract class BaseSharePlatformFunc(
    private var activity: AppCompatActivity?,
    private val shareResponse: BaseShareResponse
) : BaseShareFunc() {

    /**
     * Holds the current build stream so that a new share or release can dispose it.
     */
    private var disposable: Disposable? = null

    abstract fun getPlatformName(): String

    override fun execute() {
        // After release the activity is null, so no share starts.
        activity?.let {
            shareToPlatform(getPlatformName())
        }
    }

    override fun release() {
        DisposableHelper.disposeSafely(disposable)
        HttpClient.getInstance().cancel(this)
        activity = null
    }

    private fun shareToPlatform(platform: String) {
        // Disposes any earlier stream first, so repeated taps don't leave two builds running.
        DisposableHelper.disposeSafely(disposable)
        // Weibo is the only platform that passes forcePic as true.
        val forcePic = platform == SinaWeibo.Name
        val requestModel = ShareInfoRequest(platform, null, null)
        // The loading shown here is hidden in the error or completion action below.
        listener?.showLoading(true)
        disposable = ShareUtil.buildShareParams(requestModel, forcePic, flag = false, shareResponse)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                ShareResultConsumer(platform),
                Consumer<Throwable> {
                    listener?.showLoading(false)
                    ShareErrorConsumer.accept(it)
                },
                Action {
                    listener?.showLoading(false)
                }
            )
    }

    private class ShareResultConsumer(private val platformName: String) :
        Consumer<Pair<BaseShareResponse?, ShareParams?>> {

        override fun accept(pair: Pair<BaseShareResponse?, ShareParams?>?) {
            // A null pair or null params skips sharing without any toast.
            pair?.second?.let {
                JShareInterface.share(platformName, it, ShareFuncPlatListener())
            }
        }

        /**
         * Only shows a toast for success, failure or cancel; platform, action, data and error are
         * not read.
         */
        class ShareFuncPlatListener : PlatActionListener {
            override fun onComplete(
                platform: Platform?,
                action: Int,
                data: HashMap<String, Any?>?
            ) {
                ArenaToast.toast("分享成功")
            }

            override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
                ArenaToast.toast("分享失败")
            }

            override fun onCancel(platform: Platform?, action: Int) {
                ArenaToast.toast("取消分享")
            }

        }
    }

    /**
     * A single shared instance; the throwable is ignored and the same generic failure toast is
     * shown.
     */
    private object ShareErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            ArenaToast.toast("分享失败")
        }
    }

}

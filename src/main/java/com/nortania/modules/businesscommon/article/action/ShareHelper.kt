/*
 * Shows a bottom share sheet for one page and carries out the option the user picks. toShare
 * stores the share type, extra params, url and id, picks the sheet title, then asks for image-read
 * permission and opens BottomSharePop only once it is granted. The sheet callbacks fetch share
 * data on an io thread and handle it on the main thread: a preview popup, a clipboard copy, a
 * report screen or a third-party share through JShareInterface. setActivity must come before
 * toShare, since each UI step returns early without an activity; release clears it, passes this
 * helper to HttpClient.cancel and disposes the three subscriptions.
 */
package com.nortania.modules.businesscommon.article.action

import android.Manifest
import android.app.Activity
import android.view.Gravity
import android.widget.PopupWindow
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import cn.jiguang.share.weibo.SinaWeibo
import app.permission.PermissionRequester
import app.rxutil.DisposableHelper
import app.share.ShareTracker
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.device.ClipBoardUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.dialog.CommonLoadingDialog
import com.nortania.modules.businesscommon.R
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.businesscommon.report.page.CommonReportActivity
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.share.manager.ShareEvent
import com.nortania.modules.platform.share.manager.ShareManager
import com.nortania.modules.platform.share.model.BaseShareResponse
import com.nortania.modules.platform.share.model.ShareExtraParamsRequest
import com.nortania.modules.platform.share.model.ShareUtil
import com.nortania.modules.platform.share.view.AbstractBottomShareListener
import com.nortania.modules.platform.share.view.BottomSharePop
import com.nortania.modules.platform.share.view.SharePreviewPop
import com.nortania.network.client.HttpClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The five flags are passed unchanged to BottomSharePop in showSharePopup; nothing else in this
 * class reads them.
 */
class ShareHelper(
        private val showImageOption: Boolean = true,
        private val showCopyLink: Boolean = false,
        private val showPreview: Boolean = false,
        private val showReport: Boolean = false,
        private val showRefresh: Boolean = false
) {

    /**
     * These fields are overwritten on every toShare call and read later by the sheet callbacks, so
     * a second toShare before a callback fires changes what that callback sends.
     */
    private var shareUrl: String? = null
    private var articleId: String = ""
    private var shareTitle: String? = null
    private var shareType: String = ""
    /**
     * Replaced by the caller's own map in toShare, not copied into this one.
     */
    private var extraParams: Map<String, String> = LinkedHashMap()
    /**
     * Null until setActivity gets a non-null value, and again after release.
     */
    private var activity: Activity? = null

    // RxJava 请求引用，用于生命周期管理
    private var copyRequest: Disposable? = null
    /**
     * previewRequest and copyRequest are disposed before being replaced; shareRequest is simply
     * reassigned in performShare.
     */
    private var shareRequest: Disposable? = null
    private var previewRequest: Disposable? = null

    // Loading 弹窗
    private var loadingDialog: CommonLoadingDialog? = null

    /**
     * A null argument is ignored, so the activity cannot be cleared here; only release clears it.
     */
    fun setActivity(activity: Activity?) {
        if (activity == null) return
        this.activity = activity
    }

    fun setActivity(activity: BaseActivity?) {
        if (activity == null) return
        this.activity = activity
    }

    /**
     * 统一的 Loading 显示/隐藏方法
     */
    private fun showLoading(show: Boolean) {
        // The dialog is built once and reused across shares; release drops it, so the next share
        // builds a new one on the activity current at that time.
        val act = activity ?: return
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = CommonLoadingDialog(act, false)
            }
            loadingDialog?.showMsg("分享中...")
        } else {
            loadingDialog?.dismiss()
        }
    }

    /**
     * 完整的生命周期清理
     * 取消所有 HTTP 请求 + 解除所有 RxJava 订阅
     */
    fun release() {
        // Clearing the activity first turns later showLoading and toShare calls into no-ops until
        // setActivity runs again.
        this.activity = null
        HttpClient.getInstance().cancel(this)

        // 解除所有 RxJava 订阅
        DisposableHelper.disposeSafely(shareRequest)
        DisposableHelper.disposeSafely(previewRequest)
        DisposableHelper.disposeSafely(copyRequest)

        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * 分享入口
     */
    fun toShare(shareType: String, extraParams: Map<String, String>, url: String?, articleId: String?,
                   isShareImg: Boolean = false, imgFile: File? = null) {

        // Stored before the activity check, so they change even when no sheet can be shown.
        this.shareUrl = url
        // A null id becomes an empty string, which is what the tracking and report calls then
        // receive.
        this.articleId = articleId ?: ""
        this.extraParams = extraParams
        this.shareType = shareType

        // For example "lineup" gives "分享阵容到", while any unlisted type such as "camp_detail" gets
        // the generic "分享到".
        shareTitle = when (shareType) {
            "article_detail" -> "分享这篇文章到"
            "lineup" -> "分享阵容到"
            "user_home" -> "分享用户到"
            "dv_article" -> "分享这篇文章到"
            else -> "分享到"
        }

        val act = activity ?: return
        val title = act.getString(R.string.permission_title_save)
        val content = act.getString(R.string.permission_content_save)

        // The sheet opens only in the grant callback; the empty denial callback means a refusal
        // shows nothing.
        PermissionRequester.requestPermissions(act, title, content,
                arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                {showSharePopup(isShareImg, imgFile)},
                {}
        )
    }

    /**
     * 显示分享弹窗
     */
    private fun showSharePopup(isShareImg: Boolean, imgFile: File?) {
        val act = activity ?: return

        val shareListener = object : AbstractBottomShareListener() {
            // Opens the report screen for article_detail and dv_article, the latter passing true,
            // and only when launchLoginIfNeeded returns false; other types just close the sheet.
            override fun onShow(pop: BottomSharePop) {
                pop.dismiss()
                when (shareType) {
                    "article_detail" -> if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                        CommonReportActivity.startForChatProhibitSpeak(act, articleId)
                    }
                    "dv_article" -> if (!UserLoginManager.instance.launchLoginIfNeeded()) {
                        CommonReportActivity.startForChatProhibitSpeak(act, articleId, true)
                    }
                }
            }

            // Looks the activity up again when the result arrives rather than using act, so after
            // release no preview is shown; a non-BaseActivity is passed to SharePreviewPop as
            // null.
            override fun onSelect(pop: BottomSharePop) {
                pop.dismiss()
                val pair = ShareExtraParamsRequest(shareType, extraParams)
                // Disposing the earlier request first keeps repeated taps from opening several
                // previews.
                DisposableHelper.disposeSafely(previewRequest)
                previewRequest = ShareUtil.fetchResponse(pair)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { holder: ValueHolder<BaseShareResponse?> ->
                            activity?.let { currentAct ->
                                val sharePop: PopupWindow = SharePreviewPop(currentAct as? BaseActivity, holder.value?.sharePreview)
                                sharePop.showAtLocation(currentAct.window.decorView, Gravity.NO_GRAVITY, 0, 0)
                            }
                        })
            }

            // Fetches the share response and copies its url to the clipboard; the toast appears
            // only when saveString reports success.
            override fun onDismiss(pop: BottomSharePop) {
                pop.dismiss()
                val pair = ShareExtraParamsRequest(shareType, extraParams)
                DisposableHelper.disposeSafely(copyRequest)
                copyRequest = ShareUtil.fetchResponse(pair)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(Consumer { holder: ValueHolder<BaseShareResponse?> ->
                            val content = holder.value?.url
                            if (ClipBoardUtil.saveString(act, content)) {
                                ArenaToast.toast("已复制到剪切板")
                            }
                        })
            }

            // Image mode shares the file straight away, skipping tracking, the loading dialog and
            // the server request.
            override fun onPlatformSelected(platform: String) {
                if (isShareImg) {
                    // 直接分享图片
                    shareImageFile(imgFile, platform)
                } else {
                    // 平台统计
                    if (shareType == "article_detail" ||
                           shareType == "training_video" ||
                           shareType == "training_ppt" ||
                           shareType == "camp_detail" ||
                           shareType == "live_detail") {
                        // For example "training_ppt" gives "ppt_id"; the else branch cannot be
                        // reached because of the check above.
                        val typeKey = when (shareType) {
                            "article_detail" -> "article_id"
                            "training_video" -> "video_id"
                            "training_ppt" -> "ppt_id"
                            "camp_detail" -> "camp_id"
                            "live_detail" -> "live_id"
                            else -> ""
                        }
                        val aid = articleId

                        when (platform) {
                            Wechat.Name -> ShareTracker.shareToWeChat(typeKey, aid)
                            WechatMoments.Name -> ShareTracker.shareToMoments(typeKey, aid)
                            SinaWeibo.Name -> ShareTracker.shareToWeibo(typeKey, aid)
                        }
                    }
                    // performShare hides this dialog in both its success and error consumers.
                    showLoading(true)
                    performShare(platform)
                }
            }
        }

        val pop = BottomSharePop(act, shareTitle, shareListener,
                showImageOption, showCopyLink, showPreview, showReport, showRefresh)
        pop.show(act.window.decorView)
    }

    /**
     * 执行分享
     */
    private fun performShare(platform: String) {
        // The Weibo flag is handed to buildShareParams, which may build different params for that
        // platform.
        val isSinaWeibo = platform == SinaWeibo.Name
        val request = ShareExtraParamsRequest(shareType, extraParams)
        val disposable = ShareUtil.buildShareParams(request, isSinaWeibo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { result: Pair<BaseShareResponse?, ShareParams?>? ->
                    if ("article_detail" == shareType) {
                        if (result != null) {
                            val first = result.first
                            if (first != null) {
                                first.articleId = articleId
                                val event = ShareEvent(1)
                                event.setExtra(result)
                                val params = HashMap<String, String>()
                                params["module_name"] = "分享成功回调"
                                params["item_type"] = "article_id"
                                params["item_id"] = articleId
                                params["item_url"] = shareUrl ?: ""
                                event.setParams(params)
                                ShareManager.instance.setPendingEvent(event)
                            }
                        }
                    } else if ("sfc14" == shareType) {
                        val event = ShareEvent(4)
                        ShareManager.instance.setPendingEvent(event)
                    }

                    // 发起第三方分享
                    val shareParams = result?.second
                    // Without params nothing is shared and no result toast appears; only the
                    // dialog is hidden.
                    if (shareParams != null) {
                        JShareInterface.share(platform, shareParams, ShareToastListener())
                    }
                    showLoading(false)
                }, Consumer { e: Throwable ->
                    showLoading(false)
                    ShareErrorConsumer.accept(e)
                })
        shareRequest = disposable
    }

    /**
     * 直接分享图片文件
     */
    private fun shareImageFile(file: File?, platform: String) {
        // A missing file ends here with a toast and no share attempt.
        if (file == null) {
            ArenaToast.toast("获取图片失败")
            return
        }
        val shareParams = ShareParams()
        // Only type and image path are set; results go to ShareResultListener, which stays silent
        // on cancel.
        shareParams.shareType = 2
        shareParams.imagePath = file.absolutePath
        JShareInterface.share(platform, shareParams, ShareResultListener())
    }
}

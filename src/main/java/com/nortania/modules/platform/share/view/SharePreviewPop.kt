/*
 * Shows a full-screen popup that loads a page into a WebView and lets the user save or share a
 * bitmap snapshot of the whole rendered page. The load listener records progress, and every action
 * button refuses to act until it reaches 100. Save and share buttons go through saveWebviewImage,
 * which asks for the image permission, draws the WebView into a bitmap, calls updatePoster and
 * writes the file with ShareUtil. It then either toasts or passes the file to shareImageFile,
 * which calls reportCommunityShare and then JShareInterface. The watermark button instead calls a
 * JavaScript bridge handler in the page.
 */
package com.nortania.modules.platform.share.view

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import android.widget.PopupWindow
import app.permission.PermissionRequester
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.weibo.SinaWeibo
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.google.gson.JsonObject
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.webkit.LoadCallbackAdapter
import com.nortania.modules.community.model.PostShareRequest
import com.nortania.modules.home.business.maintab.tabposter.manager.PosterVipDialog
import com.nortania.modules.home.business.maintab.tabposter.model.PosterUpdateRequest
import com.nortania.modules.main.service.manager.AppBaseInfoManager
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.share.model.ShareUtil
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import com.nortania.sk.wxhelper.WxApiHelper
import java.io.File
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.pop_share_preview.*

/**
 * 描述：分享预览
 */
class SharePreviewPop(
    val activity: BaseActivity?,
    private val url: String?,
    private val shareType: ShareCountType? = null,
    private val postId: String? = null,
    private var posterType: String? = null,
    private var watermarkEnabled:Boolean? = false
) : PopupWindow(activity),
    LayoutContainer {

    private lateinit var contentContainer: View

    // Kotlin synthetic view references such as previewWebView are looked up through this view, so
    // contentContainer must be assigned before any of them is touched.
    override val containerView: View
        get() = contentContainer

    // Last load percentage reported by the WebView; every button compares it with 100 before doing
    // anything.
    private var progress = 0

    private val loadingHint = "图片正在加载中，请耐心等待"

    init {
        isFocusable = true
        isOutsideTouchable = true
        width = MATCH_PARENT
        height = MATCH_PARENT
        setBackgroundDrawable(null)
        // Must run before the WebView is inflated so that a later webView.draw renders the whole
        // document and not only the visible part; the snapshot depends on this.
        WebView.enableSlowWholeDocumentDraw()
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_share_preview, null)
        contentContainer = contentView
        // Runs last because initViews uses the synthetic views, which need contentContainer set on
        // the line before.
        initViews()
    }


    private fun initViews() {
        sharePreviewDismiss.setIntervalClickListener {
            dismiss()
        }
        previewShimmerLayout.startShimmerAnimation()
        previewWebView.loadListener = object : LoadCallbackAdapter() {

            override fun onProgressChanged(percent: Int) {
                super.onProgressChanged(percent)
                progress = percent
                previewWebProgress.progress = percent
                // At 100 the shimmer placeholder is swapped for the WebView; the same value
                // unlocks the buttons.
                if (percent == 100) {
                    previewShimmerLayout?.stopShimmerAnimation()
                    previewWebView?.visibility = View.VISIBLE
                    previewShimmerLayout?.visibility = View.GONE
                }
            }

            override fun onLoadSucceeded() {
            }

            override fun onPageFinished() {
                super.onPageFinished()
            }
        }
        // A null url loads an empty string rather than skipping the call.
        previewWebView.loadUrl(url ?: "")
        shareIconDownloadFrame.setIntervalClickListener {
            if (progress != 100) {
                ArenaToast.toast(loadingHint)
                return@setIntervalClickListener
            }
            (previewWebView)?.let {
                // A null platform name makes saveWebviewImage save to the gallery instead of
                // sharing.
                saveWebviewImage(it, null)
            }
        }
        // Shown only when watermarkEnabled is true and the config's is_review_version is not 1; a
        // null config also counts as not 1, so the frame shows.
        watermarkSettingsFrame.visibility = if (watermarkEnabled == true &&  (AppBaseInfoManager.instance.getConfig()?.is_review_version != 1)) View.VISIBLE else View.GONE
        watermarkSettingsFrame.setIntervalClickListener {
            if (progress != 100) {
                ArenaToast.toast(loadingHint)
                return@setIntervalClickListener
            }
            //是否登录
            if (UserLoginManager.instance.launchLoginIfNeeded()) {
                return@setIntervalClickListener
            }
            //是否VIP
            if (UserLoginManager.instance.baseInfo?.vip != 1) {
                PosterVipDialog(it.context).show()
            } else {
                val data = JsonObject()
                data.addProperty("code", 0)
                data.addProperty("msg", "")
                // Sends {"code":0,"msg":""} to the page's updateWatermarkModel handler; the reply
                // goes to WatermarkUpdateCallback, which ignores it.
                previewWebView.callHandler("updateWatermarkModel", data.toString(),WatermarkUpdateCallback)
            }
        }
        shareIconWechatFrame.setIntervalClickListener {
            if (progress != 100) {
                ArenaToast.toast(loadingHint)
                return@setIntervalClickListener
            }

            val wxApi = WxApiHelper.createWxApi(activity)
            // Both WeChat buttons check that WeChat is installed; the Weibo button below makes no
            // such check.
            if (wxApi != null && wxApi.isWXAppInstalled) {
                (previewWebView)?.let { webView ->
                    saveWebviewImage(webView, Wechat.Name)
                }
            } else {
                ArenaToast.toast("请先安装微信")
            }
        }
        shareIconWechatCommentFrame.setIntervalClickListener {
            if (progress != 100) {
                ArenaToast.toast(loadingHint)
                return@setIntervalClickListener
            }

            val wxApi = WxApiHelper.createWxApi(activity)
            if (wxApi != null && wxApi.isWXAppInstalled) {
                (previewWebView)?.let { webView ->
                    saveWebviewImage(webView, WechatMoments.Name)
                }
            } else {
                ArenaToast.toast("请先安装微信")
            }
        }
        shareIconWeiboFrame.setIntervalClickListener {
            if (progress != 100) {
                ArenaToast.toast(loadingHint)
                return@setIntervalClickListener
            }

            (previewWebView)?.let {
                saveWebviewImage(it, SinaWeibo.Name)
            }
        }
    }

    private fun updatePoster() {
        // With no shareType there is nothing to report.
        shareType?: return
        when (shareType) {
            ShareCountType.SHARE_TYPE_POSTER -> {
                // Only poster shares whose url contains "/poster/" send PosterUpdateRequest; other
                // types fall to the empty else branch.
                if (url?.contains("/poster/") == true) {
                    if (posterType.isNullOrEmpty()) {
                        // A null or empty posterType is stored as "normal", so later calls reuse
                        // that value.
                        posterType = "normal"
                    }
                    HttpClient.getInstance().send(
                        PosterUpdateRequest(this.postId, posterType),
                        ShareCountCallback()
                    )
                }
            }
            else -> {
            }
        }
    }

    // Result listener for JShareInterface.share: toasts on success or error and stays silent on
    // cancel.
    class SharePlatformListener : PlatActionListener {
        override fun onComplete(
            platform: Platform?,
            action: Int,
            data: HashMap<String, Any>?
        ) {
            ArenaToast.toast("分享成功")
        }

        override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
            ArenaToast.toast("分享失败")
        }

        override fun onCancel(platform: Platform?, action: Int) {

        }
    }

    // Callbacks for the poster update request; both results are dropped.
    class ShareCountCallback : BusinessCallback<BaseResponse>() {
        override fun onSuccess(platformInfo: BaseResponse?) {

        }

        override fun onError(exp: Exception?, exception: BusinessRequestException?) {

        }
    }


    // Same as ShareCountCallback, used for the community share report.
    class CommunityShareCallback : BusinessCallback<BaseResponse>() {
        override fun onSuccess(platformInfo: BaseResponse?) {

        }

        override fun onError(exp: Exception?, exception: BusinessRequestException?) {

        }
    }

    object WatermarkUpdateCallback : CallBackFunction{
        override fun onCallBack(data: String?) {

        }
    }

    private fun saveWebviewImage(webView: WebView,name: String?){
        activity?.let {
            PermissionRequester.requestPermissions(
                context = it,
                permissions = arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES
                ),
                title = it.getString(R.string.permission_title_save),
                content = it.getString(R.string.permission_content_save),
                onGranted = {
                    try {
                        activity ?: return@requestPermissions
                        // onGranted can run after the permission prompt, so the activity is
                        // checked again before drawing.
                        if (activity.isDestroyed || activity.isFinishing) return@requestPermissions
                        // contentHeight is in CSS pixels, so it is multiplied by the zoom scale
                        // and rounded: contentHeight 1001 at scale 2.75 gives 2752.75 + 0.5 =
                        // 2753.25, which becomes 2753 pixels.
                        val scale = webView.scale
                        // RGB_565 has no alpha channel and uses 2 bytes per pixel, which keeps
                        // very tall pages smaller in memory.
                        val bitmap = Bitmap.createBitmap(
                            webView.width,
                            ((webView.contentHeight * scale) + 0.5).toInt(),
                            Bitmap.Config.RGB_565
                        )
                        Canvas(bitmap).also {
                            webView.draw(it)
                        }
                        // Runs for both save and share, after the bitmap is drawn and before the
                        // file is written.
                        updatePoster()
                        if (name.isNullOrEmpty()) {
                            // The success toast appears only when ShareUtil returns a file.
                            val file = ShareUtil.saveBitmapAndScan(activity,bitmap)
                            file?.let {
                                ArenaToast.toast("保存成功，请到相册查看～")
                            }
                        } else {
                            val file = ShareUtil.saveBitmapAndScan(activity,bitmap)
                            // The file may be null here; shareImageFile handles that with its own
                            // toast.
                            shareImageFile(file, name)
                        }
                        // Reached only when nothing above throws; on an exception the popup stays
                        // open and shows the failure toast.
                        dismiss()
                    } catch (e: Throwable) {
                        ArenaToast.toast("图片生成失败")
                    }
                },
                onDenied = {
                }
            )
        }

    }

    private fun shareImageFile(file: File?, platformName: String?) {
        // A null file ends the share with a toast and sends no community report.
        file ?: kotlin.run {
            ArenaToast.toast("获取图片失败")
            return
        }
        // Sent before the share starts, whatever the share's outcome.
        reportCommunityShare()
        ShareParams().apply {
            // Inside apply this sets ShareParams's own shareType, not the popup's val of the same
            // name.
            shareType = Platform.SHARE_IMAGE
            imagePath = file.absolutePath
        }.run {
            // platformName is one of the JShare platform names passed in from the button handlers.
            JShareInterface.share(platformName, this, SharePlatformListener())
        }
    }


    private fun reportCommunityShare() {
        // Only community shares are reported; other types send nothing.
        if (shareType == ShareCountType.SHARE_TYPE_COMMUNITY) {
            HttpClient.getInstance().send(PostShareRequest(), CommunityShareCallback())
        }
    }
}

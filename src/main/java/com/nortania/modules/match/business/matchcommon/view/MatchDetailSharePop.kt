/*
 * A full-screen popup that previews a captured match-detail bitmap and offers save, WeChat,
 * Moments and Weibo buttons. showShotPreview sizes the preview image and shows the popup. Each
 * button first asks for image-read permission, then generateShot renders the detailShotView layout
 * to a file on an IO thread and returns to the main thread with the result. An empty platform name
 * means save to the album, while a named platform passes the file to shareImageFile, which hands
 * it to JShareInterface with ShareCallback showing the outcome. The popup dismisses itself as soon
 * as a capture is started, not when it finishes.
 */
package com.nortania.modules.match.business.matchcommon.view

import android.graphics.Bitmap
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import cn.jiguang.share.weibo.SinaWeibo
import com.blankj.utilcode.util.ScreenUtils
import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.global.BuildInfoState
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.platform.share.model.ShareUtil
import com.nortania.sk.R
import app.permission.PermissionRequester
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * The activity parameter is nullable, but init dereferences it with !!, so constructing the popup
 * with null throws immediately.
 */
class MatchDetailSharePop(private val activity: BaseActivity?) : PopupWindow() {

    private val containerView: View

    private var shareDisposable: Disposable? = null

    init {
        // With clipping off, the popup may extend past the screen bounds, so it can cover the
        // status and navigation bar areas.
        isClippingEnabled = false
        ImmersionBar.getNavigationBarHeight(activity!!)
        ImmersionBar.getStatusBarHeight(activity)
        // -1 is MATCH_PARENT, so the popup fills the window in both directions.
        this.height = -1
        this.width = -1
        this.setBackgroundDrawable(null)
        this.isOutsideTouchable = true
        isFocusable = true

        contentView = LayoutInflater.from(activity).inflate(R.layout.match_share_pop, null)
        containerView = contentView

        // Release builds show a different bottom image from other builds.
        if (BuildInfoState.isRelease()){
            containerView.findViewById<ImageView>(R.id.bottomShareImage).setImageResource(R.drawable.match_share_pop_text)

        }else{
            containerView.findViewById<ImageView>(R.id.bottomShareImage).setImageResource(R.drawable.match_share_pop_img)
        }

        containerView.findViewById<android.widget.ImageView>(R.id.matchShareClose)
            .setIntervalClickListener { dismiss() }
        // The empty name is the save-to-album signal that generateShot and its subscriber check
        // with isEmpty().
        containerView.findViewById<LinearLayout>(R.id.matchShareImage)
            .setIntervalClickListener {
                shotPreCheckPermission("")
            }
        containerView.findViewById<LinearLayout>(R.id.matchShareWx).setIntervalClickListener {
            shotPreCheckPermission(Wechat.Name)
        }
        containerView.findViewById<LinearLayout>(R.id.matchShareCircle)
            .setIntervalClickListener {
                shotPreCheckPermission(WechatMoments.Name)
            }
        containerView.findViewById<LinearLayout>(R.id.matchShareWeibo)
            .setIntervalClickListener {
                shotPreCheckPermission(SinaWeibo.Name)
            }

        setOnDismissListener(DismissListener)
    }

    /**
     * Only the capture runs on Schedulers.io(). The toasts and the share call run on the main
     * thread. Any exception from the capture goes to ErrorConsumer instead of the success lambda.
     */
    private fun generateShot(platform: String) {
        shareDisposable = Observable.just(platform)
            .map { platform ->
                val shotFile = if (platform.isEmpty()) {
                    // The save path and the share path call different ShareUtil capture methods on
                    // the same detailShotView layout.
                    ShareUtil.captureViewAndSave(containerView.findViewById<LinearLayout>(R.id.detailShotView))
                } else {
                    ShareUtil.captureViewToFile(containerView.findViewById<LinearLayout>(R.id.detailShotView))
                }
                // Wrapping the possibly-null file means a failed capture arrives as a value. A
                // bare null would be rejected by RxJava 2's map.
                ValueHolder(shotFile)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ file ->
                val shotFile  = file.value

                if (shotFile != null){
                    if (platform.isEmpty()){
                        ArenaToast.toast("保存成功，请到相册查看～")
                    }else{
                        shareImageFile(shotFile,platform)
                    }
                }else{
                    ArenaToast.toast("图片生成失败")
                }
            }, ErrorConsumer)

        // This runs right after subscribing, while the capture may still be running on the IO
        // thread.
        dismiss()
    }

    /**
     * If activity is null, nothing happens. The capture starts only from the grant callback, and a
     * denial does nothing.
     */
    private fun shotPreCheckPermission(name: String) {
        activity?.run {
            val title = getString(R.string.permission_title_save)
            val des = getString(R.string.permission_content_save)
            PermissionRequester.requestPermissions(
                this,
                title,
                des,
                arrayOf(
                    android.Manifest.permission.READ_MEDIA_IMAGES
                ),
                {
                    generateShot(name)
                },
                {

                })
        }
    }

    /**
     * Returns early with a toast when there is no file, so JShareInterface never receives a null
     * image path.
     */
    private fun shareImageFile(shotFile: File?, platform: String) {
        if (shotFile == null) {
            ArenaToast.toast("获取图片失败")
            return
        }

        val params = ShareParams()
        // image share
        params.shareType = 2
        params.imagePath = shotFile.absolutePath

        JShareInterface.share(platform, params, ShareCallback())

    }

    /**
     * Preview width is the screen width minus 40dp, and height keeps the bitmap's aspect ratio
     * with integer math. For example, a 1080px screen at 3x density gives 1080-120=960 wide, and a
     * 1000x2000 bitmap then gives 960*2000/1000=1920 high. The bitmap width must be non-zero, or
     * the division throws.
     */
    fun showShotPreview(at: View, bitmap: Bitmap) {
        //设置shotImageView 宽高
        val width = ScreenUtils.getScreenWidth() - DpiUtil.dp2px(40f)
        val height = width * bitmap.height / bitmap.width
        val layoutParams = containerView.findViewById<ImageView>(R.id.shotImageView).layoutParams
        layoutParams.width = width
        layoutParams.height = height
        containerView.findViewById<ImageView>(R.id.shotImageView).layoutParams = layoutParams
        containerView.findViewById<ImageView>(R.id.shotImageView).setImageBitmap(bitmap)

        ImmersionBar.getStatusBarHeight(activity!!)
        // 显示PopupWindow
        showAtLocation(at, Gravity.NO_GRAVITY, 0, 0)

    }

    /**
     * Toasts success or failure for each share. A cancelled share shows nothing.
     */
    private class ShareCallback : PlatActionListener {
        override fun onComplete(platform: Platform?, action: Int, data: java.util.HashMap<String, Any>?) {
            ArenaToast.toast("分享成功")
        }

        override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
            ArenaToast.toast("分享失败")

        }

        override fun onCancel(platform: Platform?, action: Int) {
        }

    }

    /**
     * Errors from the capture chain show a failure toast.
     */
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ArenaToast.toast("图片生成失败")
        }
    }

    private object DismissListener : PopupWindow.OnDismissListener {
        override fun onDismiss() {
        }

    }

}

/*
 * Shows a full-screen popup that loads a URL into a WebView preview. From it the user can save a
 * screenshot of the rendered page, or share that screenshot as an image through JShare to WeChat,
 * WeChat Moments or Sina Weibo. The init block sets the window flags and inflates the layout.
 * initViews then wires the preview and the save, share and dismiss buttons, and initBottomFrame
 * wires the platform bar and hides it before its first draw. The bottomShown flag is shared by
 * animateBottomFrame and the touch interceptor. Every save or share goes through captureWebView
 * and saveBitmap, and a null file means the capture failed.
 */
package com.nortania.modules.platform.share.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow

import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.PlatActionListener
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import cn.jiguang.share.weibo.SinaWeibo

import com.nortania.core.file.FileUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.webkit.LoadListenerAdapter
import com.nortania.sk.R
import com.tencent.smtt.sdk.WebView

import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.view_share_rec_listen_screen.*

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.HashMap
import java.util.Locale

/**
 * A null url is loaded as an empty string.
 */
class ShareRecListenScreenPop(private val context: Context, private val url: String?) :
        PopupWindow(context), LayoutContainer {
    override val containerView: View
    /**
     * True while the share bar is slid up. The touch interceptor reads it to decide whether a
     * release should close the bar.
     */
    private var bottomShown = false

    init {
        // Disabling clipping lets the window extend past the screen bounds. With no background and
        // a full-screen size, the inflated layout alone defines what shows.
        isClippingEnabled = false
        setBackgroundDrawable(null)
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        isOutsideTouchable = true
        // Being focusable lets the popup receive key events such as back.
        isFocusable = true
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.view_share_rec_listen_screen, null)
        // The synthetic view lookups below resolve against containerView, so it must be assigned
        // before initViews and initBottomFrame run.
        containerView = contentView

        initViews()
        initBottomFrame()

        // Sees touches before the content view does. While the bar is shown, a release above the
        // bar's y closes the bar and returns true, so the backdrop click that would dismiss the
        // popup never fires. Every other touch returns false and proceeds normally.
        setTouchInterceptor(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    val y = event.rawY
                    if (bottomShown) {
                        val frameTop = shareRecBottomFrame.y
                        if (y < frameTop) {
                            //consume
                            animateBottomFrame(false)
                            return true
                        }
                    }
                }
                return false
            }
        })
    }

    /**
     * Slides the bar between translation 0 (visible) and its own measured height (pushed fully
     * below). The flag flips at once, before the animation finishes.
     */
    private fun animateBottomFrame(show: Boolean) {
        if (show) {
            shareRecBottomFrame.animate().translationY(0f).start()
        } else {
            shareRecBottomFrame.animate().translationY(shareRecBottomFrame.measuredHeight.toFloat()).start()
        }
        bottomShown = show
    }


    /**
     * Each platform button captures the current preview and hands the file, possibly null, to
     * shareToPlatform with that platform's name. It then slides the bar away.
     */
    private fun initBottomFrame() {
        shareIconWechatFrame.setIntervalClickListener {
            val file = captureWebView(previewWebView)
            shareToPlatform(file, Wechat.Name)
            animateBottomFrame(false)
        }

        shareIconWechatCommentFrame.setIntervalClickListener {
            val file = captureWebView(previewWebView)
            shareToPlatform(file, WechatMoments.Name)
            animateBottomFrame(false)
        }

        shareIconWeiboFrame.setIntervalClickListener {
            val file = captureWebView(previewWebView)
            shareToPlatform(file, SinaWeibo.Name)
            animateBottomFrame(false)
        }

        shareRecBottomCancel.setIntervalClickListener {
            animateBottomFrame(false)
        }

        // At pre-draw the bar is measured but not yet drawn, so pushing it down by its own height
        // makes it start hidden. The listener removes itself, so this happens only once.
        shareRecBottomFrame.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                shareRecBottomFrame.viewTreeObserver.removeOnPreDrawListener(this)
                shareRecBottomFrame.translationY = shareRecBottomFrame.measuredHeight.toFloat()
                return true
            }
        })

    }

    private fun initViews() {
        shareRecDismiss.setIntervalClickListener {
            dismiss()
        }
        // The shimmer placeholder stays until a load succeeds. A failed load leaves it running.
        previewShimmerLayout.startShimmerAnimation()
        previewWebView.loadUrl(url ?: "")
        previewWebView.loadListener = object : LoadListenerAdapter() {
            override fun onLoadSucceeded() {
                previewShimmerLayout?.stopShimmerAnimation()
                previewShimmerLayout?.visibility = View.GONE
            }
        }

        //点击去保存按钮
        shareRecToSaveFrame.setIntervalClickListener {
            // Saving is the capture itself. The toast appears only when a file was written, and
            // the popup closes either way.
            val file = captureWebView(previewWebView)
            if (file != null) {
                ArenaToast.toast("保存成功，请到相册查看～")
            }
            dismiss()
        }

        //点击去分享按钮
        shareRecToShareFrame.setIntervalClickListener {
            animateBottomFrame(true)
        }

        // Tapping the backdrop dismisses the popup. While the bar is shown, the interceptor
        // catches such taps first and closes the bar instead.
        contentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }


    /**
     * Writes the bitmap as a JPEG at quality 100 into FileUtil.PUBLIC_PATH, creating the directory
     * if needed. Returns null for null input, a failed compression or any exception.
     */
    private fun saveBitmap(context: Context, bitmap: Bitmap?): File? {
        if (bitmap == null) {
            return null
        }
        val appDir = File(FileUtil.PUBLIC_PATH)
        if (!appDir.exists()) {
            appDir.mkdirs()
        }
        // The file name is the current millisecond timestamp followed by .jpeg.
        val fileName = (System.currentTimeMillis().toString() + "").toUpperCase(Locale.getDefault()) + ".jpeg"
        val file = File(appDir, fileName)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(file.absolutePath)
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) return null
            fos!!.flush()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        } finally {
            try {
                if (fos != null) fos!!.close()
                if (!bitmap.isRecycled) {
                    bitmap!!.recycle()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        // Asks the media scanner to index the new file so it appears in the gallery. It is sent
        // only after a successful write.
        val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        intent.data = Uri.fromFile(file)
        context.sendBroadcast(intent)
        return file
    }


    private fun captureWebView(webView: WebView): File? {
        try {
            val bitmap: Bitmap
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The height is the content height times scale, rounded. For example,
                // contentHeight 2000 at scale 1.5 gives 3000.5, which truncates to 3000. The width
                // is the view's own width.
                val scale = webView.scale
                val width = webView.width
                val height = webView.contentHeight * scale + 0.5
                bitmap = Bitmap.createBitmap(width, height.toInt(), Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                webView.draw(canvas)
                return saveBitmap(webView.context, bitmap)
            } else {
                // Older versions record the page with capturePicture. An empty picture skips
                // saving and falls through to null.
                val picture = webView.capturePicture()
                val width = picture.width
                val height = picture.height
                if (width > 0 && height > 0) {
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    picture.draw(canvas)
                    return saveBitmap(webView.context, bitmap)
                }
            }
        } catch (e: Exception) {
        }

        // Reached when anything threw, such as createBitmap with a zero size, or when the picture
        // had no size.
        return null
    }


    private fun shareToPlatform(file: File?, platform: String) {
        // A null file means the capture failed, so a failure toast is shown and nothing is shared.
        if (file == null) {
            ArenaToast.toast("获取图片失败")
            return
        }
        val shareParams = ShareParams()
        // image share
        shareParams.shareType = 2
        shareParams.imagePath = file.absolutePath
        // The result arrives through a fresh ShareResultListener for each share.
        JShareInterface.share(platform, shareParams, ShareResultListener())
    }


    /**
     * Reports success or failure by toast only. A cancelled share shows nothing.
     */
    class ShareResultListener : PlatActionListener {
        override fun onComplete(platform: Platform?, action: Int, data: HashMap<String, Any>?) {
            ArenaToast.toast("分享成功")
        }

        override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
            ArenaToast.toast("分享失败")
        }

        override fun onCancel(platform: Platform?, action: Int) {
        }
    }

}

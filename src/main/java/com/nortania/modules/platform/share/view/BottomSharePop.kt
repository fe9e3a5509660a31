/*
 * Builds a full-screen bottom share popup whose option rows each either dismiss the popup and pass
 * a platform name to BottomShareListener, or hand the popup itself to one of the listener's
 * callbacks. Constructor flags show or hide the optional rows, and the picture row also needs a
 * probe web view to expose an X5 extension. That web view lives until the popup is dismissed.
 * show() places the window, then runs one-shot pre-draw hooks that fade in the backdrop and slide
 * the panel up. Every view lookup goes through findCachedView, which memoizes findViewById results
 * against containerView.
 */
package com.nortania.modules.platform.share.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.jiguang.share.wechat.Wechat
import cn.jiguang.share.wechat.WechatMoments
import cn.jiguang.share.weibo.SinaWeibo
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.sk.R
import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewExtension
import kotlinx.android.extensions.LayoutContainer

@SuppressLint("ClickableViewAccessibility")
class BottomSharePop(
        private val context: Context,
        private val title: String?,
        val listener: BottomShareListener,
        showWeibo: Boolean,
        showReport: Boolean,
        showCopyLink: Boolean,
        showGenPic: Boolean,
        showWechatGroup: Boolean
) : PopupWindow(context), LayoutContainer {
    /**
     * Satisfies LayoutContainer by returning the inflated popup layout; it is assigned in init
     * before any lookup runs.
     */
    override val containerView: View
        get() = container
    private val container: View

    private var webView: ArenaWebView? = null

    init {
        // Together with MATCH_PARENT on both axes, this lets the window cover the whole screen, so
        // the layout can draw its own backdrop and position its panel.
        isClippingEnabled = false
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        val drawable: Drawable? = null
        setBackgroundDrawable(drawable)
        // Focusable and outside-touchable let touches outside the window and the back key dismiss
        // the popup.
        isOutsideTouchable = true
        isFocusable = true
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // share popup layout
        val view = LayoutInflater.from(context).inflate(
                R.layout.pop_bottom_share, null
        )
        contentView = view
        container = contentView
        // A touch whose y lies above the top of sharePopFrame dismiss the popup; returning true
        // consumes every touch, so none reach views behind this listener.
        contentView.setOnTouchListener { view, motionEvent ->
            val y = motionEvent.y
            (findCachedView(R.id.sharePopFrame) as ConstraintLayout).run {
                if (y < this.top) {
                    dismiss()
                }
                true
            }
        }
        (findCachedView(R.id.sharePopTitle) as TextView).run {
            // A null or empty title falls back to a built-in default label.
            this.text = if (TextUtils.isEmpty(title)) "分享到" else title
        }
        (findCachedView(R.id.shareIconCancel) as ImageView).run {
            this.setIntervalClickListener {
                dismiss()
            }
        }
        (findCachedView(R.id.shareIconWechatFrame) as LinearLayout).run {
            this.setIntervalClickListener {
                // Each platform row dismisses first, then reports the platform name, so the
                // listener runs with the popup already closed.
                dismiss()
                listener.onPlatformSelected(Wechat.Name)
            }
        }

        (findCachedView(R.id.shareIconWechatCommentFrame) as LinearLayout).run {
            this.setIntervalClickListener {
                dismiss()
                listener.onPlatformSelected(WechatMoments.Name)
            }
        }
        (findCachedView(R.id.shareIconWeiboFrame) as LinearLayout).run {
            this.visibility = if (showWeibo) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        (findCachedView(R.id.shareIconWeiboFrame) as LinearLayout).run {
            this.setIntervalClickListener {
                dismiss()
                listener.onPlatformSelected(SinaWeibo.Name)
            }
        }
        (findCachedView(R.id.shareIconReportFrame) as LinearLayout).run {
            this.visibility = if (showReport) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        (findCachedView(R.id.shareIconReportFrame) as LinearLayout).run {
            this.setIntervalClickListener {
                // The report row leaves the popup open and passes it to listener.onShow.
                listener.onShow(this@BottomSharePop)
            }
        }
        (findCachedView(R.id.shareCopyLinkFrame) as LinearLayout).run {
            this.visibility = if (showCopyLink) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        (findCachedView(R.id.shareCopyLinkFrame) as LinearLayout).run {
            this.setIntervalClickListener {
                // The copy-link row also leaves the popup open and passes it to
                // listener.onDismiss.
                listener.onDismiss(this@BottomSharePop)
            }
        }
        // This web view is created only to read its X5 extension and is destroyed by the dismiss
        // listener below.
        webView = ArenaWebView(context)
        // generating a picture needs the X5 web view extension
        val extension: IX5WebViewExtension? = webView?.x5WebViewExtension
        (findCachedView(R.id.shareGenPicFrame) as LinearLayout).run {
            // The picture row shows only when showGenPic is true and the extension is non-null;
            // either condition failing hides it.
            this.visibility = if (!showGenPic || extension == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        (findCachedView(R.id.shareGenPicFrame) as LinearLayout).run {
            this.setIntervalClickListener {
                listener.onSelect(this@BottomSharePop)
            }
        }
        (findCachedView(R.id.shareWechatGroupFrame) as LinearLayout).run {
            this.visibility = if (!showWechatGroup) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        (findCachedView(R.id.shareWechatGroupFrame) as LinearLayout).run {
            this.setIntervalClickListener {
                dismiss()
                // The WeChat group row reports the same Wechat.Name as the WeChat row, so the
                // listener cannot tell the two apart.
                listener.onPlatformSelected(Wechat.Name)
            }
        }

        // PopupWindow keeps a single dismiss listener, so a caller that sets its own would replace
        // this one and the web view would not be destroyed.
        setOnDismissListener {
            webView?.destroy()
            webView = null
        }
    }

    /**
     * Reads the system navigation_bar_height dimension; getIdentifier returns 0 when it is
     * missing, and the result then stays 0.
     */
    private fun getNavigationBarHeight(context: Context): Int {
        var result = 0
        val resources = context.resources
        val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    // Looks for the navigation bar background view among the decor view's children
    private fun hasNavigationBar(activity: Activity): Boolean {
        val vp = activity.window.decorView as ViewGroup
        if (vp != null) {
            for (i in 0 until vp.childCount) {
                vp.getChildAt(i).context.packageName
                // Views without an id are skipped, because an entry name can only be resolved for
                // a real resource id.
                if (vp.getChildAt(i).id != View.NO_ID) {
                    if ("navigationBarBackground" == activity.resources.getResourceEntryName(vp.getChildAt(i).id)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    fun show(view: View) {
        val navHeight = -getNavigationBarHeight(this.context)
        // Casting context to Activity means show() throws unless the popup was built with an
        // Activity. With a navigation bar of 126 px, y is -126, moving the window up by that
        // height; without one, y is 0.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, if (hasNavigationBar(this.context as Activity)) navHeight else 0)
        findCachedView(R.id.sharePopBg)!!.run {
            // Each pre-draw hook removes itself on its first call, so the animation starts once,
            // after layout, when sizes are known.
            this.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    findCachedView(R.id.sharePopBg)!!.viewTreeObserver.removeOnPreDrawListener(this)
                    findCachedView(R.id.sharePopBg)!!.run {
                        this.alpha = 0f
                    }
                    findCachedView(R.id.sharePopBg)!!.run {
                        this.animate().alpha(1f).start()
                    }
                    return true
                }
            })
        }
        (findCachedView(R.id.sharePopFrame) as ConstraintLayout).run {
            this.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    (findCachedView(R.id.sharePopFrame) as ConstraintLayout).viewTreeObserver.removeOnPreDrawListener(this)
                    (findCachedView(R.id.sharePopFrame) as ConstraintLayout).run {
                        // The panel starts one full measured height below its place; for a height
                        // of 600 it begins at 600 px and animates to 0.
                        this.translationY = this.measuredHeight.toFloat()
                    }
                    (findCachedView(R.id.sharePopFrame) as ConstraintLayout).run {
                        this.animate().translationY(0f).start()
                    }
                    return true
                }
            })
        }
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Results are cached by id, but a null result stays a miss and is looked up again on every
     * call.
     */
    fun findCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap<Int, View?>()
        }
        var viewForId: View? = viewCache!!.get(id)
        if (null == viewForId) {
            viewForId = containerView.findViewById(id)
            viewCache!!.put(id, viewForId)
        }
        return viewForId
    }

}

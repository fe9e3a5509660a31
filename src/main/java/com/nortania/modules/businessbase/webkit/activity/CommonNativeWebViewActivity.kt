/*
 * Shows one web address in an ArenaOriginalWebView beneath a header whose look depends on
 * topBarStyle. onCreate runs initView, which inflates the layout, wires the back button and title,
 * and attaches a load listener that drives the progress bar and error state before it starts
 * loading. Only if the activity is not already finishing does onCreate then call applyTopBarStyle
 * to restyle the header and system bars. The url, title and topBarStyle fields come from the
 * launching intent through BindIntentParam, and onDestroy tears the web view down before the base
 * class is destroyed.
 */
package com.nortania.modules.businessbase.webkit.activity

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.DrawableCompat
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.nortania.modules.businessbase.utils.UrlUtils
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.statusbar.SimpleStatusBarCustom
import com.nortania.modules.businessbase.event.BaseEventWebViewActivity
import com.nortania.modules.businessbase.webkit.ArenaOriginalWebView
import com.nortania.modules.businessbase.webkit.LoadCallbackAdapter
import com.nortania.sk.R

/**
 * 使用原生WebView加载的网页界面
 */
class CommonNativeWebViewActivity : BaseEventWebViewActivity() {

    /**
     * Address to load; when it is null or empty, initView finishes the activity before any layout
     * is set.
     */
    @BindIntentParam(key = "key_url")
    private var url: String? = null

    @BindIntentParam(key = "title")
    private var title: CharSequence? = null

    // 默认不设置，会展示一个白色头部
    // 设置成1，会展示沉浸式透明样式
    // 设置成2，会展示全屏样式（无头部）
    @BindIntentParam(key = "top_bar_style")
    private var topBarStyle: Int? = null

    override fun getPageName(): String {
        return "page_web"
    }

    override fun getPageId(): String {
        return "web页面"
    }

    protected fun initView(instanceState: Bundle?) {
        // This returns before setContentView, so onCreate must see isFinishing and skip header
        // styling, which looks up views from this layout.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // 布局资源
        setContentView(R.layout.activity_common_native_web_view)
        findViewById<ImageView>(R.id.commonWebViewBack).setOnClickListener {
            finish()
        }
        val webTitleView = findViewById<TextView>(R.id.commonWebViewTitle)
        webTitleView.text = title
        val webView = findViewById<ArenaOriginalWebView>(R.id.commonWebView)
        webView.loadListener = (object : LoadCallbackAdapter() {
            override fun onLoadFailed() {
                showErrorPage()
            }

            override fun onProgressChanged(newProgress: Int) {
                super.onProgressChanged(newProgress)
                // Values below 100 advance the bar, e.g. 45 sets it to 45; reaching 100 hides the
                // bar instead of filling it.
                if (newProgress < 100) {
                    findViewById<ProgressBar>(R.id.commonWebProgress).progress = newProgress
                } else {
                    findViewById<ProgressBar>(R.id.commonWebProgress).visibility =
                        View.GONE
                }
            }

            override fun onPageFinished() {}
        })
        if (UrlUtils.isHttpUrl(url)) {
            // The !! cannot fail here because the null-or-empty check above already returned.
            webView.loadUrl(url!!)
            putEventParam("url", url ?: "")
        } else {
            // Addresses that UrlUtils.isHttpUrl rejects are never loaded; the base empty state
            // with the shared empty message is shown instead.
            showBaseActEmpty(
                getString(com.nortania.core.R.string.common_empty_msg)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
        // initView may have called finish(); without this check applyTopBarStyle would look up
        // header views that were never inflated.
        if (isFinishing) {
            return
        }
        applyTopBarStyle()
    }

    /**
     * Wraps and mutates the drawable so the tint stays on this instance rather than on every
     * drawable sharing its state. It then tints with SRC_IN, so the color replaces the pixels but
     * keeps their alpha; a null input yields null.
     */
    private fun tintDrawable(d: Drawable?, @ColorInt color: Int): Drawable? {
        if (d != null) {
            val newDrawable = DrawableCompat.wrap(d)
            var mutableDrawable = newDrawable.mutate()
            DrawableCompat.setTint(mutableDrawable, color)
            DrawableCompat.setTintMode(mutableDrawable, PorterDuff.Mode.SRC_IN)
            return mutableDrawable
        }
        return null
    }

    private fun applyTopBarStyle() {
        // Null, or any value other than 1 or 2, takes the else branch and gives a white header
        // with black icon and title.
        when (topBarStyle) {
            1 -> {
                //透明样式
                SimpleStatusBarCustom.setTransparentBgAndLightText(this)
                findViewById<ImageView>(R.id.commonWebViewBack).let {
                    tintDrawable(it.drawable, Color.WHITE)
                }
                findViewById<TextView>(R.id.commonWebViewTitle).setTextColor(Color.WHITE)
                findViewById<ConstraintLayout>(R.id.commonWebViewTopFrame).setBackgroundColor(
                    Color.TRANSPARENT
                )
            }
            2 -> {
                //全屏样式
                findViewById<ConstraintLayout>(R.id.commonWebViewTopFrame).visibility = View.GONE
                // Style 2 hides both the header frame and the status bar, so no back button is on
                // screen.
                ImmersionBar.with(this)
                    .hideBar(BarHide.FLAG_HIDE_STATUS_BAR)
                    .statusBarDarkFont(true, 0.2f)
                    .keyboardEnable(true)
                    .navigationBarWithKitkatEnable(true)
                    .init()
            }
            else -> {
                initImmersionBar()
                findViewById<ImageView>(R.id.commonWebViewBack).let {
                    tintDrawable(it.drawable, Color.BLACK)
                }
                findViewById<TextView>(R.id.commonWebViewTitle).setTextColor(Color.BLACK)
                findViewById<ConstraintLayout>(R.id.commonWebViewTopFrame).setBackgroundColor(
                    Color.WHITE
                )
            }
        }
    }

    private fun initImmersionBar() {
        // titleBar hands the header frame to ImmersionBar so it sits under the status bar, which
        // is painted white with dark icons.
        ImmersionBar.with(this)
            .titleBar(findViewById<ConstraintLayout>(R.id.commonWebViewTopFrame))
            // 状态栏颜色资源
            .statusBarColor(R.color.status_bar_white)
            .statusBarDarkFont(true, 0.2f)
            .keyboardEnable(true)
            .navigationBarWithKitkatEnable(true)
            .init()
    }

    private fun showErrorPage() {
        // Style 2 has no header, so it uses the immediate variant of the base error page; every
        // other style uses the regular one.
        when (topBarStyle) {
            2 -> showBaseImmediateActError()
            else -> showBaseActError()
        }
    }

    override fun onDestroy() {
        // The ?. calls cover a web view that was never inflated because initView finished early.
        // Loading is stopped and child views are removed before destroy, and all of it runs before
        // super.onDestroy.
        findViewById<ArenaOriginalWebView>(R.id.commonWebView)?.stopLoading()
        findViewById<ArenaOriginalWebView>(R.id.commonWebView)?.removeAllViewsInLayout()
        findViewById<ArenaOriginalWebView>(R.id.commonWebView)?.removeAllViews()
        findViewById<ArenaOriginalWebView>(R.id.commonWebView)?.destroy()
        super.onDestroy()
    }
}

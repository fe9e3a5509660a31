/*
 * Shows a web address in an ArenaWebView beneath a configurable header and keeps the page in step
 * with LiveEventBus events. onCreate runs initView, which inflates the layout, wires the back
 * button, title and load listener, and starts loading. initView also registers observers that
 * reload the page or record a pay result and a refresh request. If the activity is not finishing,
 * onCreate then styles the header from topBarStyle and listens for a close-all signal. The
 * recorded pay result and refresh request are acted on in onResume and cleared in onStop, and
 * onDestroy releases the web view before the base class.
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
import androidx.lifecycle.Observer
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.modules.businessbase.utils.UrlUtils
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.core.device.statusbar.SimpleStatusBarCustom
import com.nortania.modules.businessbase.event.BaseEventWebViewActivity
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.modules.businessbase.webkit.LoadListenerAdapter
import com.nortania.sk.R

/**
 * 通用网页界面
 */
open class CommonWebViewActivity : BaseEventWebViewActivity() {

    @BindIntentParam(key = "key_url")
    private var url: String? = null

    @BindIntentParam(key = "title")
    private var title: CharSequence? = null

    // 默认不设置，会展示一个白色头部
    // 设置成1，会展示沉浸式透明样式
    // 设置成2，会展示全屏样式（无头部）
    @BindIntentParam(key = "top_bar_style")
    private var topBarStyle: Int? = null

    /**
     * Set when a pay result arrives; while it is true, each onResume forwards payResult to the
     * page. Only onStop clears it, so resuming without an intervening stop sends the same result
     * again.
     */
    private var payResultPending = false

    /**
     * Set from the web_need_refresh event; while it is true, each onResume reloads the page until
     * onStop clears it.
     */
    private var needRefresh = false

    /**
     * Latest pay result text; it is sent only when payResultPending is set, and that flag is set
     * in the same observer that assigns this field.
     */
    private var payResult = "1"

    /**
     * Wraps and mutates the drawable so the tint does not reach other drawables sharing its state,
     * then tints with SRC_IN to keep alpha; a null input yields null.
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

    override fun getPageName(): String {
        return "page_web"
    }

    override fun getPageId(): String {
        return "web页面"
    }

    /**
     * Open so subclasses can replace it; onCreate still checks isFinishing afterwards, so an
     * override that calls finish() also skips header styling and the close-all observer.
     */
    protected open fun initView(instanceState: Bundle?) {
        // A null or empty url ends the activity before the layout is set and before any event
        // observer is registered.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }
        // 布局资源
        setContentView(R.layout.activity_common_web_view)
        findViewById<ImageView>(R.id.commonWebViewBack).setOnClickListener {
            finish()
        }
        val webTitleView = findViewById<TextView>(R.id.commonWebViewTitle)
        webTitleView.text = title
        val webView = findViewById<ArenaWebView>(R.id.commonWebView)
        webView.loadListener = (object : LoadListenerAdapter() {
            override fun onLoadFailed() {
                showErrorPage()
            }

            override fun onProgressChanged(newProgress: Int) {
                super.onProgressChanged(newProgress)
                // Below 100 the bar shows the value, e.g. 60 sets it to 60; at 100 the bar is
                // hidden.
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
            // The !! cannot fail because the null-or-empty check above already returned.
            webView.loadUrl(url!!)
            putEventParam("url", url ?: "")
        } else {
            // Addresses that UrlUtils.isHttpUrl rejects are not loaded; the base empty state with
            // the shared empty message is shown instead.
            showBaseActEmpty(
                getString(com.nortania.core.R.string.common_empty_msg)
            )
        }
        // observe(this, …) binds each observer to this activity's lifecycle; a combo-subscription
        // event reloads the current page whatever its payload.
        LiveEventBus.get<Any>("key_subscribe_combo_success").observe(this, Observer {
            findViewById<ArenaWebView>(R.id.commonWebView).reload()
        })
        // The pay result is only stored here and reaches the page from onResume. For example, a
        // result "0" sets payResult to "0", and the next onResume calls notifyH5Result("0").
        LiveEventBus.get("app_wx_pay_result", String::class.java).observe(this, Observer {
            payResult = it
            payResultPending = true
        })
        LiveEventBus.get("web_need_refresh", Int::class.java).observe(this, Observer {
            // Only the value 1 requests a refresh; any other value, e.g. 0, cancels a pending one.
            needRefresh = it == 1
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView(savedInstanceState)
        if (isFinishing) {
            return
        }
        applyTopBarStyle()
        // Registered only by instances that got past the finishing check; a value of 1 finishes
        // this instance, and every other open instance holding the same observer finishes too.
        LiveEventBus.get("common_web_close_all", Int::class.java).observe(this, Observer {
            if (it == 1) {
                finish()
            }
        })
    }

    override fun onDestroy() {
        // The ?. calls cover a web view that was never inflated because initView finished early.
        // Loading is stopped, children are removed and the web view client is cleared before
        // destroy, all before super.onDestroy.
        findViewById<ArenaWebView>(R.id.commonWebView)?.stopLoading()
        findViewById<ArenaWebView>(R.id.commonWebView)?.removeAllViewsInLayout()
        findViewById<ArenaWebView>(R.id.commonWebView)?.removeAllViews()
        findViewById<ArenaWebView>(R.id.commonWebView)?.setWebViewClient(null)
        findViewById<ArenaWebView>(R.id.commonWebView)?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Both checks can fire in one resume; the pay result is sent first and the page is
        // reloaded afterwards.
        if (payResultPending) {
            findViewById<ArenaWebView>(R.id.commonWebView)?.notifyH5Result(payResult)
        }
        if (needRefresh) {
            findViewById<ArenaWebView>(R.id.commonWebView)?.reload()
        }
    }

    override fun onStop() {
        super.onStop()
        // Clearing here limits an event received earlier to the resumes that come before the next
        // stop.
        payResultPending = false
        needRefresh = false
    }

    private fun applyTopBarStyle() {
        // Null, or any value other than 1 or 2, gives the white header with black title and icon.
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
                // Style 2 hides the header frame and the status bar, leaving no back button on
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
        // titleBar lets ImmersionBar lay out the header frame under the white status bar with dark
        // icons.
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
        // With no header in style 2, the immediate variant of the base error page is used; other
        // styles use the regular one.
        when (topBarStyle) {
            2 -> showBaseImmediateActError()
            else -> showBaseActError()
        }
    }
}

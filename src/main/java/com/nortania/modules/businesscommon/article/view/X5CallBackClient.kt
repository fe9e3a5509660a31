/*
 * Holds two classes that route an X5 web view's touch and scroll callbacks.
 * X5ClientExtensionAdapter forwards each extension event, with its view argument, to a
 * WebViewCallbackClient. X5CallBackClient answers those calls by invoking the web view's super_
 * methods, which restores the stock handling. Passing an X5CallBackClient to the adapter therefore
 * gives default behaviour, and a different client can be passed in to intercept events first.
 */
package com.nortania.modules.businesscommon.article.view

import android.view.MotionEvent
import android.view.View
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewCallbackClient

/**
 * Hands the X5 core's touch and scroll callbacks back to the web view's own (super_) handling.
 */
class X5CallBackClient(val view: View, private val webView: WebView) : WebViewCallbackClient {
    /**
     * Every callback here targets the WebView given at construction, not the v argument.
     */
    override fun onTouchEvent(event: MotionEvent, v: View?) = webView.super_onTouchEvent(event)

    /**
     * Passes the deltas, scroll position, scroll range and maximum over-scroll through unchanged.
     * The result tells whether the scroll was clamped.
     */
    override fun overScrollBy(dx: Int, dy: Int, sx: Int, sy: Int, rx: Int, ry: Int, mx: Int, my: Int, touch: Boolean, v: View?) =
        webView.super_overScrollBy(dx, dy, sx, sy, rx, ry, mx, my, touch)

    /**
     * Returning the super result keeps the web view's normal dispatch of touches to the page.
     */
    override fun dispatchTouchEvent(event: MotionEvent, v: View?) = webView.super_dispatchTouchEvent(event)

    override fun computeScroll(v: View?) = webView.super_computeScroll()

    override fun onOverScrolled(x: Int, y: Int, clampedX: Boolean, clampedY: Boolean, v: View?) =
        webView.super_onOverScrolled(x, y, clampedX, clampedY)

    override fun onInterceptTouchEvent(event: MotionEvent, v: View?) = webView.super_onInterceptTouchEvent(event)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, v: View?) = webView.super_onScrollChanged(l, t, oldl, oldt)

    /**
     * Left empty, so invalidate requests that arrive through this client do nothing.
     */
    override fun invalidate() {}
}

/**
 * Passes the X5 extension's touch and scroll events to [client].
 */
class X5ClientExtensionAdapter(private val client: WebViewCallbackClient) : ProxyWebViewClientExtension() {
    /**
     * Each override hands its view argument to the client, which decides how the event is handled.
     */
    override fun onTouchEvent(event: MotionEvent, v: View?) = client.onTouchEvent(event, v)

    override fun onInterceptTouchEvent(event: MotionEvent, v: View?) = client.onInterceptTouchEvent(event, v)

    override fun dispatchTouchEvent(event: MotionEvent, v: View?) = client.dispatchTouchEvent(event, v)

    override fun overScrollBy(dx: Int, dy: Int, sx: Int, sy: Int, rx: Int, ry: Int, mx: Int, my: Int, touch: Boolean, v: View?) =
        client.overScrollBy(dx, dy, sx, sy, rx, ry, mx, my, touch, v)

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, v: View?) = client.onScrollChanged(l, t, oldl, oldt, v)

    override fun onOverScrolled(x: Int, y: Int, clampedX: Boolean, clampedY: Boolean, v: View?) =
        client.onOverScrolled(x, y, clampedX, clampedY, v)

    /**
     * computeScroll has no result, so this override only relays the call.
     */
    override fun computeScroll(v: View?) = client.computeScroll(v)
}

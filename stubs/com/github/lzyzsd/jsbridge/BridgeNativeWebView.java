// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the system WebView with the bridge.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BridgeNativeWebView extends WebView {
    final BridgeCore bridge = new BridgeCore(this::loadUrl);

    public BridgeNativeWebView(Context context) { this(context, null); }

    public BridgeNativeWebView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public BridgeNativeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addJavascriptInterface(bridge.pageInterface, BridgeCore.INTERFACE);
        setWebViewClient(new BridgeNativeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        bridge.register(name, handler::handler);
    }

    public void callHandler(String name, String data, CallBackFunction callback) {
        bridge.call(name, data, callback);
    }
}

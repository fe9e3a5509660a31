// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the X5 web view with the bridge.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import com.tencent.smtt.sdk.WebView;

public class BridgeWebView extends WebView {
    final BridgeCore bridge = new BridgeCore(this::loadUrl);

    public BridgeWebView(Context context) { this(context, null); }

    public BridgeWebView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addJavascriptInterface(bridge.pageInterface, BridgeCore.INTERFACE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        bridge.register(name, handler::handler);
    }

    public void callHandler(String name, String data, CallBackFunction callback) {
        bridge.call(name, data, callback);
    }
}

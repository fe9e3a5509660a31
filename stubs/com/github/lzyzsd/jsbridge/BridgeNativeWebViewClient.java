// Stand-in for JsBridge (com.github.lzyzsd.jsbridge): the system-WebView client that puts the bridge into
// each page.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BridgeNativeWebViewClient extends WebViewClient {
    private final BridgeNativeWebView webView;

    public BridgeNativeWebViewClient(BridgeNativeWebView webView) { this.webView = webView; }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.bridge.inject();
    }
}

/*
 * Web view that, on construction, routes both its client-extension and callback hooks to one
 * shared X5CallBackClient.
 */
package com.nortania.modules.businesscommon.article.view

import android.content.Context
import android.util.AttributeSet
import com.nortania.modules.businessbase.webkit.ArenaWebView

class NestedX5WebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ArenaWebView(context, attrs) {
    init {
        val client = X5CallBackClient(view, this)
        setWebViewClientExtension(X5ClientExtensionAdapter(client))
        setWebViewCallbackClient(client)
    }
}

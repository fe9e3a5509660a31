/*
 * Compile-time constants for Weibo sharing: app key, app secret and OAuth redirect page.
 */
package com.nortania.modules.platform.share.manager

/**
 * 新浪微博分享的应用配置（由 ShareManager 交给 JShare）。
 */
object AppKeyConfig {
    const val appId = "YOUR_WEIBO_APP_KEY"
    const val appSecret = "YOUR_WEIBO_APP_SECRET"
    const val baseUrl = "https://api.weibo.com/oauth2/default.html"
}

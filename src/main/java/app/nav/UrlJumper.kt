package app.nav

import android.content.Context
import com.sankuai.waimai.router.core.UriRequest

/**
 * 跳转某个链接的路由请求（SpecialUrlRouter 用）：参数都在链接里，没有 DefaultUriRequest 的附加参数。
 */
class UrlJumper(context: Context, url: String) : UriRequest(context, url)

package app.nav

import android.content.Context
import com.sankuai.waimai.router.c.a_2

/**
 * 跳转某个链接的路由请求（SpecialUrlRouter 用）。
 */
class UrlJumper(context: Context, url: String) : a_2(context, url)

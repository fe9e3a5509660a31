// Stand-in for WMRouter (com.sankuai.waimai.router): the short names the app uses for the core types.
package com.sankuai.waimai.router.e

typealias f = com.sankuai.waimai.router.core.UriCallback
typealias g = com.sankuai.waimai.router.core.UriHandler
typealias h = com.sankuai.waimai.router.core.UriInterceptor
typealias i = com.sankuai.waimai.router.core.UriRequest

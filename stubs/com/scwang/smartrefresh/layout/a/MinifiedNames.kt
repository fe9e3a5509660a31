// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, v1): the short name the app's listeners use
// for the layout they are called with.
package com.scwang.smartrefresh.layout.a

typealias j = com.scwang.smartrefresh.layout.api.RefreshLayout

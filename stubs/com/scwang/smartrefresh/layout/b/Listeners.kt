// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, v1): the listeners under the short names the
// app sets with SmartRefreshLayout.J / K / L.
package com.scwang.smartrefresh.layout.b

import com.scwang.smartrefresh.layout.a.j

/** Load-more listener (set with J). */
fun interface b_2 {
    fun b(refreshLayout: j)
}

/** Refresh listener (set with K). */
fun interface d_2 {
    fun d(refreshLayout: j)
}

/** Refresh and load-more listener (set with L). */
interface e_2 : b_2, d_2

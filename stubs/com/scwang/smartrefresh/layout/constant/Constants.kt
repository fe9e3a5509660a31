// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, v1): states and spinner styles.
package com.scwang.smartrefresh.layout.constant

enum class RefreshState {
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish,
    PullUpToLoad, ReleaseToLoad, Loading, LoadFinish
}

/** How a header moves; this stand-in always moves the header along with the content. */
class SpinnerStyle private constructor() {
    companion object {
        /** Header and footer move with the content (the style the app's headers pick). */
        @JvmField
        val Translate = SpinnerStyle()
    }
}

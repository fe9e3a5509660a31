/*
 * Holds two string-typed flags for closing the page; @Keep stops shrinking from removing or
 * renaming them.
 */
package com.nortania.modules.businessbase.webkit.h5contract

import androidx.annotation.Keep

@Keep
class PageQuitModel {
    // 是否刷新
    var isRefresh: String? = null

    // 是否退出所有页面
    var isFinishAll: String? = null
}

/*
 * Callback through which the data presenter hands rows to the fragment.
 */
package com.nortania.modules.match.business.basket.detail.page

/**
 * 数据刷新
 */
interface NativeDataView {
    fun showData(result: List<Any>)
}

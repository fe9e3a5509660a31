/*
 * Callback contract that delivers native data items as a non-null list.
 */
package com.nortania.modules.match.business.soccer.detail.page

interface NativeDataView {
    fun onNativeDataLoaded(result: List<Any>)
}

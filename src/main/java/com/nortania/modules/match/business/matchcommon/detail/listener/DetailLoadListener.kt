package com.nortania.modules.match.business.matchcommon.detail.listener

/**
 * Data arrival and loading-state changes come through separate callbacks.
 */
interface DetailLoadListener {
    /**
     * 数据更新后连带回调
     */
    fun onDataLoaded()

    /**
     * 加载状态改变
     *
     * @param isLoading 是否正在加载
     */
    fun onLoadingChanged(isLoading: Boolean)
}

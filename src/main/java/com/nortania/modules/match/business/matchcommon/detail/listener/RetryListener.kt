/*
 * Callback contract invoked when a failed load should be retried.
 */
package com.nortania.modules.match.business.matchcommon.detail.listener

/**
 * 重试回调
 */
interface RetryListener {
    fun onRetry()
}

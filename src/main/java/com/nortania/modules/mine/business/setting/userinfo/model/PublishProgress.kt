/*
 * Receives the overall upload fraction for the running publish task.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

// 发布进度回调
class PublishProgress {
    fun onProgress(fraction: Float) {
    }
}

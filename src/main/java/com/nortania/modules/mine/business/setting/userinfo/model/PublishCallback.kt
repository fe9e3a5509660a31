package com.nortania.modules.mine.business.setting.userinfo.model

// 发布回调接口 - 定义发布过程中的生命周期事件
interface PublishCallback {
    /** 发布开始 */
    fun onStart()

    /** 发布进度更新 - 回调当前进度(0.0-1.0) */
    fun onProgress(progress: Float)

    /** 发布完成 - 回调成功状态和上传的文件路径列表 */
    fun onFinish(success: Boolean, urls: ArrayList<String>?)
}

package com.nortania.modules.mine.business.setting.userinfo.model

// 发布任务模型
class PublishTask(
    val topicId: String?,
    val content: String?,
    val location: String?,
    val imagePaths: List<String>?,  // 图片文件路径列表
    val uploadPath: String? = null
)

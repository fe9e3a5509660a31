/*
 * Mutable level details for a chat user, all nullable: the avatar as an image model, the icon URL
 * as a plain string, and level, nickname and title.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.nortania.modules.businesscommon.model.CommonImageModel

/**
 *  @column: 用户等级信息
 *
 */


@Keep
class ChatLevelInfoModel {
    var avatar_url: CommonImageModel? = null
    var icon_url: String? = null
    var level: String? = null
    var nick_name: String? = null
    var title: String? = null
}

/*
 * Mutable chat sender record holding a uid, a nickname, an avatar image and nested level details,
 * each nullable.
 */
package com.nortania.modules.train.exercise.model

import androidx.annotation.Keep
import com.nortania.modules.businesscommon.model.CommonImageModel

@Keep
class ChatMessageUserModel {
    var avatar: CommonImageModel? = null
    var level_info: ChatLevelInfoModel? = null
    var nick_name: String? = null
    var uid: String? = null
}

package com.nortania.modules.mine.business.message.model

/**
 * One message group (system, comments, likes ...) of the message centre: its latest message and
 * how many are unread.
 */
class MessageGroupModel {
    var type_id: String? = null
    var name: String? = null
    var icon: String? = null
    var content: String? = null
    var time: String? = null
    var unread_num: Int? = null
    var jump_url: String? = null
}

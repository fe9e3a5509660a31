/*
 * Receives the group model of a message row the user tapped.
 */
package com.nortania.modules.mine.business.message.vhs

import com.nortania.modules.mine.business.message.model.MessageGroupModel

interface MessageGroupClickListener {
    fun onGroupClick(model: MessageGroupModel)
}

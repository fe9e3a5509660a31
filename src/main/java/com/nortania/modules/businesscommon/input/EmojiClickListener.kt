/*
 * Callback that receives an emoji item's presenter, which may be null.
 */
package com.nortania.modules.businesscommon.input

interface EmojiClickListener {
    fun onEmojiClick(presenter: EmojiPresenter?)
}

/*
 * List item data wrapping a nullable Emoji, rendered by EmojiItemPresenterVh, carrying an optional
 * click listener.
 */
package com.nortania.modules.businesscommon.input

import com.nortania.core.view.rv.base.BasePresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(EmojiItemPresenterVh::class)
class EmojiPresenter(
    emoji: Emoji?,
    val listener: EmojiClickListener?
): BasePresenter<Emoji>(emoji)

/*
 * Binds one emoji cell: it shows the emoji's image and sends taps to the presenter's listener,
 * which `setupEmojiList` sets to `CommentInputActivity`.
 */
package com.nortania.modules.businesscommon.input

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.layout_emoji_item.view.*

class EmojiItemPresenterVh(
    val context: Context,
    parent: ViewGroup
) : BaseVh<EmojiPresenter>(context, parent, R.layout.layout_emoji_item) {
    override fun onBind(data: EmojiPresenter?, position: Int) {
        val emojiIcon: ImageView = containerView.emojiIcon
        // With no resId the reused view keeps its previous image.
        data?.itemData?.resId?.let {
            emojiIcon.setImageResource(it)
        }
        // A new listener is set on every bind, so a recycled view reports the item it now shows.
        emojiIcon.setOnClickListener(IconClickListener(data))
    }

    private class IconClickListener(private val data: EmojiPresenter?) : View.OnClickListener {

        override fun onClick(v: View?) {
            data?.listener?.onEmojiClick(this.data)
        }

    }

}

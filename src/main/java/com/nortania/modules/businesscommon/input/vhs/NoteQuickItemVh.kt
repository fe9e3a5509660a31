/*
 * View holder that shows one shortcut word from a NoteQuickPresenter and passes that word back
 * through the presenter's callback when it is tapped.
 */
package com.nortania.modules.businesscommon.input.vhs

import android.content.Context
import android.view.ViewGroup

import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R

import kotlinx.android.synthetic.main.live_note_quick_type_item.view.*

class NoteQuickItemVh(
        val context: Context,
        parent: ViewGroup
) : BaseVh<NoteQuickPresenter>(context, parent, R.layout.live_note_quick_type_item) {
    override fun onBind(data: NoteQuickPresenter?, position: Int) {
        // Binding stops if the presenter or its word is null, so the view keeps whatever it showed
        // before.
        data ?: return
        val itemData = data.itemData ?: return
        containerView.note_quick_tv.text = itemData
        containerView.note_quick_tv.setIntervalClickListener {
            data.clickListener(itemData)
        }
    }

}

/*
 * Wraps one shortcut word as list data together with the callback that NoteQuickItemVh runs on
 * click, and the annotation links it to that view holder.
 */
package com.nortania.modules.businesscommon.input.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(NoteQuickItemVh::class)
class NoteQuickPresenter constructor(
        data: String,
        val clickListener: (text: String) -> Unit
) : BaseSelfRefreshPresenter<String>(data)

/*
 * Wraps a note-dialog model for a list row and converts its match time from seconds to epoch
 * milliseconds.
 */
package com.nortania.modules.match.business.soccer.list.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.businesscommon.input.NoteInputDialogModel
import java.util.Calendar

@RenderedViewHolder(CollectNoteVh::class)
class CollectNotePresenter constructor(model: NoteInputDialogModel) : BaseSelfRefreshPresenter<NoteInputDialogModel>(model) {
    /**
     * Falls back to the current time when matchTime is null; otherwise seconds are scaled by 1000,
     * so 90 becomes 90000 ms.
     */
    val matchTimeMillis: Long
        get() {
            val matchTime = itemData?.matchTime
            val calendar = Calendar.getInstance()
            matchTime?.let {
                calendar.timeInMillis = matchTime * 1000
            }
            return calendar.timeInMillis
        }
}

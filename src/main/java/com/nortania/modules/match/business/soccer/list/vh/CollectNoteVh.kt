/*
 * Renders a match row's note button and opens the note input dialog when it is tapped. onBind
 * styles the button from the presenter's noteText and installs a click listener. A tap asks the
 * server, through HttpClient, for quick-entry words for the match and then starts NoteInputDialog
 * with the updated model. A flag blocks repeat taps while a request is in flight.
 */
package com.nortania.modules.match.business.soccer.list.vh

import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.businesscommon.input.NoteInputDialog
import com.nortania.modules.businesscommon.input.NoteInputDialogModel
import com.nortania.modules.businesscommon.input.model.MatchNoteConfigRequest
import com.nortania.modules.businesscommon.input.model.NoteQuickEntity
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R
import kotlinx.android.synthetic.main.item_collect_note.view.*

class CollectNoteVh(val context: Context, parent: ViewGroup) : BaseVh<CollectNotePresenter>(context, parent, R.layout.item_collect_note) {

    // Set while a config request is in flight so further taps are ignored. Both callbacks and
    // every bind clear it, so a rebound row accepts taps again even if an earlier request is still
    // pending.
    private var isclick:Boolean = false;

    // Sends the model's sport and match ids as strings. On success the returned words are copied
    // onto this same model before the dialog opens with it; on error no dialog is shown.
    private fun loadData(model: NoteInputDialogModel){
        val params =
            MatchNoteConfigRequest(model.sport_id.toString(), model.matchId.toString())
        HttpClient.getInstance()
            .send(params, object : BusinessCallback<NoteQuickEntity?>() {
                override fun onError(
                    exception: Exception?,
                    businessException: BusinessRequestException?
                ) {
                    isclick = false;
                }

                override fun onSuccess(data: NoteQuickEntity?) {
                    isclick = false;
                    // A null response sets shortcut_words to null.
                    model.shortcut_words = data?.shortcut_words;
                    NoteInputDialog.start(context, model)
                }

            })
    }

    override fun onBind(presenter: CollectNotePresenter?, position: Int) {
        isclick = false;
        val noteText = presenter?.getItemData()?.noteText
        // A null noteText shows the placeholder label with accent styling; any non-null text, even
        // an empty one, uses the note-content styling.
        if (noteText != null) {
            containerView.item_note_tv.text = noteText
            containerView.item_note_tv.background =
                ContextCompat.getDrawable(context, R.drawable.shape_note_content_v2)
            containerView.item_note_tv.setTextColor(ContextCompat.getColor(context, R.color.common_color_1B1C1C))
        } else {
            containerView.item_note_tv.text = "笔记+"
            containerView.item_note_tv.background =
                ContextCompat.getDrawable(context, R.drawable.shape_ffa611_circle_rect)
            containerView.item_note_tv.setTextColor(ContextCompat.getColor(context, R.color.common_color_FFA611))
        }

        // itemData is read when the tap happens, not when the row is bound.
        containerView.note_item_lin.setIntervalClickListener{
            val itemData = presenter?.itemData
            if(itemData != null && !isclick){
                isclick = true;
                loadData(itemData);
            }
        }


    }
}

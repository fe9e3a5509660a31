/*
 * Binds one live event row: a home or away icon from the event's team, a time line built from the
 * quarter label and the remaining time, and the phase and score texts. The remaining time goes
 * from string to Int, then to Long for BasketShowStateHelper.formatTimePair, and the pair it
 * returns is joined with a colon.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.textevent

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.nortania.common.time.IntParser
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.match.business.basket.model.BasketShowStateHelper
import com.nortania.sk.R

class ItemDetailLiveEventVh(val context: Context, parent: ViewGroup) :
    BaseVh<ItemDetailLiveEventPresenter>(context, parent, R.layout.item_detail_live_event) {

    /**
     * Team 1 maps to the home icon and 2 to the away icon; any other value or null gives null.
     */
    private fun genTypeIcon(typeId: Int?): Int? {
        return when (typeId) {
            1 -> R.drawable.icon_list_home
            2 -> R.drawable.icon_list_away
            else -> null
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBind(data: ItemDetailLiveEventPresenter?, position: Int) {
        val itemData = data?.itemData

        genTypeIcon(itemData?.belongTeam)?.let {
            containerView.findViewById<View>(R.id.typeIcon).setBackgroundResource(it)
        } ?: kotlin.run {
            containerView.findViewById<View>(R.id.typeIcon).background = null
        }

        // A null Int from IntParser is passed on as null; if formatTimePair returns a pair such as
        // ("08", "15"), the text is "08:15", otherwise showTime is null.
        val showTime = IntParser.toIntOrNull(itemData?.timeRemain).let {
            BasketShowStateHelper.formatTimePair(it?.toLong())
        }?.let { "${it.first}:${it.second}" }

        val titleSub = when (data?.itemType) {
            ItemDetailLiveEventPresenter.ITEM_TYPE_ONE_Q -> "第一节"
            ItemDetailLiveEventPresenter.ITEM_TYPE_TWO_Q -> "第二节"
            ItemDetailLiveEventPresenter.ITEM_TYPE_THREE_Q -> "第三节"
            ItemDetailLiveEventPresenter.ITEM_TYPE_FOUR_Q -> "第四节"
            else -> ""
        }

        // orEmpty keeps "null" out of the text; with no quarter label and no time the field shows
        // a single space.
        containerView.findViewById<TextView>(R.id.ingEventTime).text =
            "$titleSub ${showTime.orEmpty()}"
        containerView.findViewById<TextView>(R.id.ingEventTitle).text = itemData?.phase
        containerView.findViewById<TextView>(R.id.ingEventScore).text = itemData?.score
    }
}

/*
 * Row item for the message centre: one group model plus the listener its view holder reports taps
 * to, rendered by MessageGroupItemVh.
 */
package com.nortania.modules.mine.business.message.vhs

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.mine.business.message.model.MessageGroupModel

@RenderedViewHolder(MessageGroupItemVh::class)
class MessageGroupItem(model: MessageGroupModel, val clickListener: MessageGroupClickListener) :
    BaseSelfRefreshPresenter<MessageGroupModel>(model)

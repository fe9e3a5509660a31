/*
 * Menu row presenter for CommunityMenuItemVh that holds a title, an optional count and a callback
 * taking a CommunityBar and an Int, with no item data.
 */
package com.nortania.modules.community.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.community.model.CommunityBar

@RenderedViewHolder(CommunityMenuItemVh::class)
class CommunityMenuItemPresenter(val title: String?, val count: Int?, val menuAction: (CommunityBar?, Int) -> Unit) : BaseSelfRefreshPresenter<Any>(null)

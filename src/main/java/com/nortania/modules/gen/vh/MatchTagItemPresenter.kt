package com.nortania.modules.gen.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.gen.model.TagInfo

/**
 * With null tagInfo, MatchTagItemVh leaves the item untouched, width included.
 */
@RenderedViewHolder(MatchTagItemVh::class)
class MatchTagItemPresenter(
  val tagInfo: TagInfo?
) : BaseSelfRefreshPresenter<TagInfo>(tagInfo)

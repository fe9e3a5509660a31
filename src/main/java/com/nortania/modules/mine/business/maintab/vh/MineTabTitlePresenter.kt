package com.nortania.modules.mine.business.maintab.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

/**
 * Section title of the mine tab list ("我的服务", "更多"); the holder shows itemData as text.
 */
@RenderedViewHolder(MineTabTitleVh::class)
class MineTabTitlePresenter(title: String?) : BaseSelfRefreshPresenter<String?>(title)

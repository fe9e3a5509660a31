/*
 * Carries one image URL, possibly null, for a MatchReportImgItemVh row.
 */
package com.nortania.modules.gen.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(MatchReportImgItemVh::class)
class MatchReportImgItemPresenter(
  val imageUrl: String?
) : BaseSelfRefreshPresenter<String>(imageUrl)

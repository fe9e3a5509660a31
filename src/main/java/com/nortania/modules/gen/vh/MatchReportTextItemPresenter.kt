/*
 * Carries one ReportTextInfo, possibly null, for a MatchReportTextItemVh row.
 */
package com.nortania.modules.gen.vh

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder
import com.nortania.modules.gen.model.ReportTextInfo

@RenderedViewHolder(MatchReportTextItemVh::class)
class MatchReportTextItemPresenter(
  val info: ReportTextInfo?
) : BaseSelfRefreshPresenter<ReportTextInfo>(info)

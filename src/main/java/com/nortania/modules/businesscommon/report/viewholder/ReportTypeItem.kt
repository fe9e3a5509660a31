/*
 * Holds one report reason: the code that gets submitted, its label, the listener told about taps,
 * and a mutable checked flag; the annotation renders it with CommonReportTypeItemVh.
 */
package com.nortania.modules.businesscommon.report.viewholder

import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.render.RenderedViewHolder

@RenderedViewHolder(CommonReportTypeItemVh::class)
class ReportTypeItem(
    val type: Int, val title: String?,
    val listener: ItemToggleListener?
) :
    BaseSelfRefreshPresenter<Any>(null) {

    //记录是否被选中了
    var checked: Boolean = false
}

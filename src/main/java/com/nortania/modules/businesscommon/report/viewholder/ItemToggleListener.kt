/*
 * Callback that a report row uses to tell its owner it was tapped.
 */
package com.nortania.modules.businesscommon.report.viewholder

interface ItemToggleListener {
    /**
     * 各个参与举报的item点击后的回调
     */
    fun onItemToggled(item: ReportTypeItem?)
}

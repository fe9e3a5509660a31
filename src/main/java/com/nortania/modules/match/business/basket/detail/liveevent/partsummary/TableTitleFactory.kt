/*
 * Builds the fixed header row for the score table, labelling the period columns one to four,
 * overtime and total.
 */
package com.nortania.modules.match.business.basket.detail.liveevent.partsummary

/**
 * 描述：表头数据
 *
 */
object TableTitleFactory {


    /**
     * 赛况比分表头
     */
    fun createTitleRow(): TableTitlePresenter {
        return TableTitlePresenter(
           title = "赛况比分",
           period1Label = "一",
           period2Label = "二",
           period3Label = "三",
           period4Label = "四",
           otLabel = "OT",
           totalLabel = "总",
        )
    }

}

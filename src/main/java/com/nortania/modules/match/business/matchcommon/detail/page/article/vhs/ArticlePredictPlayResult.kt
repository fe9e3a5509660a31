/*
 * Prediction outcomes, each carrying a string code, such as "1" for HomeWin.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.vhs

enum class ArticlePredictPlayResult(val value: String) {
    HomeWin("1"), AwayWin("2"), Equal("3");

    companion object {

    }

}

/*
 * Play types with string codes: Europe "1", Asia "2", Ball "3".
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.vhs

enum class ArticlePredictPlayType(val value: String) {
    Europe("1"),Asia("2"),Ball("3");

    companion object {

    }

}

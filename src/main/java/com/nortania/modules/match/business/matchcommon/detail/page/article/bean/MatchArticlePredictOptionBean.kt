/*
 * Plain holder for one option's value, title and play type, all as strings.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.bean

class MatchArticlePredictOptionBean {

    var value: String? = null
        private set

    var title: String? = null
        private set

    var playType: String? = null
}

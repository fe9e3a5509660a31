/*
 * Plain holder for a named match with its id and its option list.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.bean

class MatchArticlePredictMatchBean {

    var name: String? = null
        private set

    var matchId: String? = null

    var options: ArrayList<MatchArticlePredictOptionBean>? = null
        private set
}

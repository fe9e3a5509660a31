/*
 * Wraps an optional list of predict matches; equality and hashing both depend on that list alone.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.bean

class MatchArticlePredictConfigBean {

    var matches: ArrayList<MatchArticlePredictMatchBean>? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MatchArticlePredictConfigBean) return false
        if (matches != other.matches) return false
        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, so two instances with null lists compare equal and hash alike.
        return matches?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MatchArticlePredictCacheData(list=$matches)"
    }


}

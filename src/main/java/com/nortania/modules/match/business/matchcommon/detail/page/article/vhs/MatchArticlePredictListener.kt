/*
 * Callbacks for a prediction pick (match id, note, type, result), a chosen note and a help-info
 * request.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.article.vhs

interface MatchArticlePredictListener {
    fun onPredictClick(matchId: String, note: String?, type: ArticlePredictPlayType, result: ArticlePredictPlayResult)
    fun onNoteSelected(note: String?)
    fun onExplainClick(helpInfo: String?)
}

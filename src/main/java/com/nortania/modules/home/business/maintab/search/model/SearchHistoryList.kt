/*
 * Holder for the history keywords saved as JSON under "search_history" in preferences.
 */
package com.nortania.modules.home.business.maintab.search.model

class SearchHistoryList {
    var items: List<String>? = null
}

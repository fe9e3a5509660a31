/*
 * Plain holder for a summary's title, label, total, count and description, all nullable.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

class OddSummaryInfo {

    var title: String? = null

    var label: String? = null

    var total: Int? = null

    var count: Int? = null

    var desc: String? = null
}

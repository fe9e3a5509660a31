/*
 * Callback interface that passes on the name of a clicked company.
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.vhs

interface OddCompanyClickListener {
    fun onCompanyClicked(companyName: String)
}

package com.nortania.modules.match.business.matchcommon.detail.sp

import com.blankj.utilcode.util.GsonUtils
import com.nortania.core.sp.PreferencesUtil
import com.nortania.modules.match.business.matchcommon.detail.page.odds.model.NewMatchOddsBook

/**
 * Caches odds book lists per company as JSON in the "odds_edit_cache" preferences, through one
 * shared lazily created instance. Keys are built from the company id alone, so matchId plays no
 * part and entries are shared across matches. A null company id makes saving do nothing and
 * reading return null.
 */
class OddsEditSpManager private constructor() {
    private val prefs: PreferencesUtil = PreferencesUtil.newInstance("odds_edit_cache")

    fun hasCompanyCache(matchId: String?, companyId: String): Boolean
            = prefs.contains("odds_edit_cache_company_" + companyId)

    /**
     * Wraps the list in OddsEditSpManagerData so it is stored as a single JSON value.
     */
    fun saveCompanyCache(matchId: String?, companyId: String?, list: ArrayList<NewMatchOddsBook>) {
        companyId?.let {
            prefs.saveParam("odds_edit_cache_company_" + companyId, GsonUtils.toJson(OddsEditSpManagerData().apply {
                this.list = list
            }))
        }
    }

    fun getCompanyCache(matchId: String?, companyId: String?): ArrayList<NewMatchOddsBook>? {
        return companyId?.let {
            prefs.getObjectFromJson(
                    "odds_edit_cache_company_" + companyId,
                    OddsEditSpManagerData::class.java).list
        }
    }

    companion object {
        /**
         * Synchronized lazy creation, so concurrent first calls build only one manager.
         */
        private val instanceLazy by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { OddsEditSpManager() }

        val instance: OddsEditSpManager
            get() = instanceLazy
    }
}

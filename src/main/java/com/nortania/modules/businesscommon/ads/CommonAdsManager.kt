/*
 * Holds an in-memory record of which ad ids have been closed in each placement, shared through one
 * lazily created instance.
 */
package com.nortania.modules.businesscommon.ads

class CommonAdsManager private constructor() {
    // position id -> ad id's
    private val impressionMap: HashMap<String, ArrayList<String>> = hashMapOf()

    /**
     * A null placement or id counts as unseen. After recordImpression("home","a1"), ("home","a1")
     * gives false and ("feed","a1") gives true.
     */
    fun isUnseen(placement: String?, adId: String?): Boolean {
        placement ?: return true
        adId ?: return true
        return !(impressionMap[placement]?.contains(adId) ?: false)
    }

    fun recordImpression(placement: String?, adId: String?) {
        placement ?: return
        adId ?: return
        (impressionMap[placement] ?: ArrayList<String>(2).also {
            impressionMap[placement] = it
        }).add(adId)
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CommonAdsManager() }
    }
}

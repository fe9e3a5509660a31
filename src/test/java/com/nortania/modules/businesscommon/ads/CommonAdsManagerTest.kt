/*
 * Checks that CommonAdsManager.instance tracks impressions per placement and ad id. After
 * recordImpression, isUnseen turns false only for that pair, while the same ad id stays unseen in
 * another placement.
 */
package com.nortania.modules.businesscommon.ads

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CommonAdsManagerTest {
    @Test
    fun closedAdStaysHiddenOnlyInItsPlacement() {
        val manager = CommonAdsManager.instance
        assertTrue(manager.isUnseen("article_detail_top", "ad-7"))
        manager.recordImpression("article_detail_top", "ad-7")
        assertFalse(manager.isUnseen("article_detail_top", "ad-7"))
        assertTrue(manager.isUnseen("article_detail_bottom_update", "ad-7"))
    }
}

/*
 * Odds types with the code that requests send as type_id, e.g. ODD_TYPE_ASIA is "1".
 */
package com.nortania.modules.match.business.matchcommon.detail.page.odds.model

enum class OddType(val type: String) {
    ODD_TYPE_EUROPE("2"),
    ODD_TYPE_ASIA("1"),
    ODD_TYPE_BALL("3"),
    ODD_TYPE_KAI_LI("4"),
    ODD_TYPE_REFERENCE("5");
}

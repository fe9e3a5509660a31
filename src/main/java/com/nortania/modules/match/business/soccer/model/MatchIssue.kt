/*
 * Enum of match categories, each pairing a lowercase code with its Chinese display label.
 */
package com.nortania.modules.match.business.soccer.model

enum class MatchIssue(val type: String, val typeCn: String) {

    //竞彩
    JC("jc", "竞彩"),
    //北单
    BD("bd", "北单"),
    //足彩
    ZC("zc", "足彩"),
    //全部
    ALL("all", "全部"),
    //关注
    FOLLOW("follow", "关注"),
}

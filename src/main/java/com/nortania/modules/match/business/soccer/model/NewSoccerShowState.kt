package com.nortania.modules.match.business.soccer.model

/**
 * Declaration order differs from status numbering, so ordinal is not the status.
 */
enum class NewSoccerShowState(val showStr: String) {
    // status == 1 && status_code == 0
    SHOW_STATE_NO_START("未开始"),

    // status == 3
    SHOW_STATE_OVER("已完赛"),

    // status == 2
    SHOW_STATE_PLAYING("进行中"),

    // 默认 异常
    SHOW_STATE_EXCEPTION("异常")
}

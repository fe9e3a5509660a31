/*
 * Match status values, each carrying the Chinese label shown for that state.
 */
package com.nortania.modules.match.business.matchcommon

enum class MatchCommonShowState(val showStr : String) {
    SHOW_STATE_NO_START("未开始"),
    SHOW_STATE_OVER("已完赛"),
    SHOW_STATE_PLAYING("进行中"),
    SHOW_STATE_EXCEPTION("异常");
}

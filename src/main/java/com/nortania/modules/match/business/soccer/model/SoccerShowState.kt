/*
 * States returned by SoccerStateMapper; showStr holds each display label.
 */
package com.nortania.modules.match.business.soccer.model

enum class SoccerShowState(val showStr: String) {
    SHOW_STATE_NO_START("未开"),
    SHOW_STATE_OVER("完场"),
    SHOW_STATE_PLAYING("进行中"),
    SHOW_STATE_EXCEPTION("异常")
}

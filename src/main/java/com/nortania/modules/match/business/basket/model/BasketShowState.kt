/*
 * Lists the display states of a basketball match, each with its label text in showStr.
 */
package com.nortania.modules.match.business.basket.model

import androidx.annotation.Keep

@Keep
enum class BasketShowState(val showStr:String) {
    SHOW_STATE_NO_START("未开"),
    SHOW_STATE_OVER("完场"),
    SHOW_STATE_PLAYING("进行中"),
    SHOW_STATE_MID("中场"),
    SHOW_STATE_EXCEPTION("异常")
}

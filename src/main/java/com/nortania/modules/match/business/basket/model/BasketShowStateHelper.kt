/*
 * Turns raw basketball match codes into display values: a show state, a period label, a
 * zero-padded minutes/seconds pair and an in-progress flag. The functions hold no state, so they
 * can be called in any order; MatchBasketModel passes its status and statusCode into them to build
 * its state and clock text.
 */
package com.nortania.modules.match.business.basket.model

import com.nortania.modules.match.business.matchcommon.model.CommonMatchModel

object BasketShowStateHelper {

    fun resolveShowState(model: CommonMatchModel?): BasketShowState {
        // Only status 1 can give NO_START, and only when statusCode is exactly 0. Status 2 gives
        // PLAYING and status 3 gives OVER. A null model, a null status or any other value falls
        // back to EXCEPTION.
        return model?.status?.let { status ->
            when (status) {
                1 -> {
                    model.statusCode?.let { status ->
                        when (status) {
                            0 -> BasketShowState.SHOW_STATE_NO_START
                            else -> BasketShowState.SHOW_STATE_EXCEPTION
                        }
                    } ?: run { BasketShowState.SHOW_STATE_EXCEPTION }
                }
                2 -> {
                    BasketShowState.SHOW_STATE_PLAYING
                }
                3 -> {
                    BasketShowState.SHOW_STATE_OVER
                }
                4 -> {
                    BasketShowState.SHOW_STATE_EXCEPTION
                }
                else -> {
                    BasketShowState.SHOW_STATE_EXCEPTION
                }
            }
        } ?: run {
            BasketShowState.SHOW_STATE_EXCEPTION
        }
    }

    fun getPeriodText(statusCode: Int?): String? {
        return when (statusCode) {
            1 -> "上半场"
            2 -> "下半场"
            11 -> "第一节"
            12 -> "第二节"
            13 -> "第三节"
            14 -> "第四节"
            20 -> "加时"
            else -> null
        }
    }

    /**
     * Splits a count of seconds into zero-padded minutes and seconds. For example, 125 gives
     * ("02", "05") and 0 gives ("00", "00"). Minutes of 100 or more keep all their digits, and
     * null or negative input gives null.
     */
    fun formatTimePair(value: Long?): Pair<String, String>? {
        return value?.let {
            if (it < 0L) {
                null
            } else {
                val m = it.div(60L)
                val s = it.rem(60L)
                val mString = when {
                    m >= 10L -> m.toString()
                    m in 1..9 -> "0$m"
                    else -> "00"
                }
                val sString = when {
                    s >= 10L -> s.toString()
                    s in 1..9 -> "0$s"
                    else -> "00"
                }
                Pair<String, String>(mString, sString)
            }
        }
    }

    /**
     * Returns true for exactly the codes that getPeriodText labels.
     */
    fun isInProgressStatus(status: Int?): Boolean = when (status) {
        1, 2, 11, 12, 13, 14, 20 -> true
        else -> false
    }
}

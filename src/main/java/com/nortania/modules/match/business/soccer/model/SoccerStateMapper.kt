/*
 * Turns integer status and statusCode into a SoccerShowState. getShowState reads both values from
 * a CommonMatchModel and delegates to resolveShowState, so both entry points follow one rule set.
 */
package com.nortania.modules.match.business.soccer.model

import com.nortania.modules.match.business.matchcommon.model.CommonMatchModel

/**
 * 根据matchInfoModel的status字段 来判断当前赛事状态
 * status    是否进行中 1 否 2 是 3 已结束
 * status=1 && status_code=0 未开赛
 * status=3 已完赛
 * status=2 进行中
 * 其他 异常
 * */
object SoccerStateMapper {

    // status == 1 && status_code == 0
    // status == 3
    // status == 2
    // 异常
    fun resolveShowState(status: Int, statusCode: Int): SoccerShowState {
        return when (status) {
            1 -> {
                // Only statusCode 0 means not started; e.g. status 1 with code 5 gives
                // SHOW_STATE_EXCEPTION.
                when (statusCode) {
                    0 -> {
                        SoccerShowState.SHOW_STATE_NO_START
                    }

                    else -> {
                        SoccerShowState.SHOW_STATE_EXCEPTION
                    }
                }
            }
            2 -> {
                SoccerShowState.SHOW_STATE_PLAYING
            }
            3 -> {
                SoccerShowState.SHOW_STATE_OVER
            }
            else -> {
                SoccerShowState.SHOW_STATE_EXCEPTION
            }

        }
    }

    fun getShowState(info: CommonMatchModel?): SoccerShowState {
        // A null model or null field becomes -1. So a null status gives SHOW_STATE_EXCEPTION, and
        // so does status 1 with a null statusCode.
        return resolveShowState(info?.status ?: -1, info?.statusCode ?: -1)
    }

}

/*
 * Maps a MatchSoccerModel's status and statusCode to a NewSoccerShowState, using the same rules as
 * SoccerStateMapper.
 */
package com.nortania.modules.match.business.soccer.model

/**
 * 根据MatchSoccerInfoModel的status字段 来判断当前赛事状态
 * status    是否进行中 1 否 2 是 3 已结束
 * status=1 && status_code=0 未开赛
 * status=3 已完赛
 * status=2 进行中
 * 其他 异常
 * */
object NewSoccerStateMapper {

    fun getShowState(info: MatchSoccerModel?): NewSoccerShowState {
        // A null model or null status becomes -1, which reaches else and yields
        // SHOW_STATE_EXCEPTION.
        return when (info?.status?.toInt() ?: -1) {
            1 -> {
                // status 1 with any statusCode other than 0, null included, is
                // SHOW_STATE_EXCEPTION.
                if (info?.statusCode?.toInt() == 0) {
                    NewSoccerShowState.SHOW_STATE_NO_START
                } else {
                    NewSoccerShowState.SHOW_STATE_EXCEPTION
                }
            }
            2 -> {
                NewSoccerShowState.SHOW_STATE_PLAYING
            }
            3 -> {
                NewSoccerShowState.SHOW_STATE_OVER
            }
            else -> {
                NewSoccerShowState.SHOW_STATE_EXCEPTION
            }

        }
    }

}

package com.nortania.modules.match.business.soccer.manager

/**
 * Implementers receive one SoccerGoalPushTask per call.
 */
interface SoccerGoalPushListener {
    fun onGoalPush(task: SoccerGoalPushTask)
}

/*
 * Single-method callback that receives a SoccerGoalPushTask; as a fun interface it can be passed
 * as a lambda.
 */
package com.nortania.modules.match.business.soccer.manager

fun interface SoccerGoalPushListener {
    fun onGoalPush(task: SoccerGoalPushTask)
}

package com.nortania.modules.match.business.soccer.detail.model

import androidx.annotation.Keep

/**
 * Which rows the data tab's team comparison shows (CompareEditDialog); every row is on until edited.
 */
@Keep
class CompareEditConfig {
    var corner: Boolean = true
    var halfCorner: Boolean = true
    var ballPossession: Boolean = true
    var kick: Boolean = true
    var oppoKick: Boolean = true
    var attack: Boolean = true
    var dangerAttack: Boolean = true
    var red: Boolean = true
    var yellow: Boolean = true

    // The rows as the comparison item reads them; goals scored and conceded are always shown.
    val isAvgScore: Boolean get() = true
    val isAvgLoseScore: Boolean get() = true
    val isAvgCorner: Boolean get() = corner
    val isAvgHalfCorner: Boolean get() = halfCorner
    val isAvgBallPossession: Boolean get() = ballPossession
    val isAvgGoalKick: Boolean get() = kick
    val isAvgOppoGoalKick: Boolean get() = oppoKick
    val isAvgAttack: Boolean get() = attack
    val isAvgDangerAttack: Boolean get() = dangerAttack
    val isAvgRed: Boolean get() = red
    val isAvgYellow: Boolean get() = yellow
}

/*
 * Shared manager that compares two snapshots of a match. When the new snapshot is playing and its
 * normal-time score or red-card count differs, it sends one SoccerGoalPushTask to every registered
 * listener. Callers register listeners together with a LifecycleOwner, and each listener is
 * removed when that owner is destroyed. dispatchMatchUpdate builds the task through
 * buildGoalPushTask and sends nothing when the task is null.
 */
package com.nortania.modules.match.business.soccer.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.nortania.modules.match.business.soccer.model.MatchModel
import com.nortania.modules.match.business.soccer.model.SoccerShowState

/**
 * 足球直播管理类
 * 负责监听比赛数据更新，分发进球/红牌推送任务
 */
class SoccerLiveManager {

    companion object SoccerLiveManagerCompanion {
        /**
         * SYNCHRONIZED lazy creates exactly one instance even when first calls race.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SoccerLiveManager() }

        fun getInstance(): SoccerLiveManager = instanceLazy.value
    }

    // 存储进球推送监听者列表
    private val listeners = mutableListOf<SoccerGoalPushListener>()

    /**
     * 添加监听者（绑定LifecycleOwner，避免内存泄漏）
     * @param owner LifecycleOwner（如 Activity、Fragment）
     * @param listener 进球/红牌推送监听接口
     */
    fun addListener(owner: LifecycleOwner, listener: SoccerGoalPushListener) {
        // Duplicates are allowed: adding the same listener twice makes it receive each task twice,
        // and each registration's observer removes one occurrence.
        listeners.add(listener)
        owner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun unBind() {
                listeners.remove(listener)
            }
        })
    }

    /**
     * 比赛数据更新时的核心方法：判断比分/红牌变化并构造任务
     * @param newData 最新的比赛数据
     * @param oldData 上一次的比赛数据
     */
    fun dispatchMatchUpdate(newData: MatchModel, oldData: MatchModel) {
        // 构造进球/红牌推送任务
        val task = buildGoalPushTask(newData, oldData)
        // Listeners are called in registration order on the caller's thread.
        task?.let {
            // 分发任务
            listeners.forEach { it.onGoalPush(task) }
        }
    }

    /**
     * 构造进球/红牌推送任务
     */
    private fun buildGoalPushTask(newData: MatchModel, oldData: MatchModel): SoccerGoalPushTask? {
        // 仅处于「正在进行」状态时提取比分/红牌，否则任务为 null
        if (newData.match_info?.checkSoccerState() != SoccerShowState.SHOW_STATE_PLAYING) return null

        // 1. 比分解析
        val oldHostScore = oldData.match_info?.home_team_normal_time_score?.toIntOrNull() ?: 0
        // Missing or non-numeric scores count as 0, so an old null score and a new "1" read as a
        // change from 0 to 1.
        val oldGuestScore = oldData.match_info?.away_team_normal_time_score?.toIntOrNull() ?: 0
        val newHostScore = newData.match_info?.home_team_normal_time_score?.toIntOrNull() ?: 0
        val newGuestScore = newData.match_info?.away_team_normal_time_score?.toIntOrNull() ?: 0

        // 2. 红牌解析
        val oldHostRedScore = oldData.match_info?.static_info?.home_red_score?.toIntOrNull() ?: 0
        val oldGuestRedScore = oldData.match_info?.static_info?.away_red_score?.toIntOrNull() ?: 0
        val newHostRedScore = newData.match_info?.static_info?.home_red_score?.toIntOrNull() ?: 0
        val newGuestRedScore = newData.match_info?.static_info?.away_red_score?.toIntOrNull() ?: 0

        // 3. 变化判断
        val hasScoreChange = oldHostScore != newHostScore || oldGuestScore != newGuestScore
        // Red-card counts parse the same way; a change on either side yields a task only when
        // neither score changed, because the score branch below is checked first and leaves both
        // flags null.
        val hostRedChange = oldHostRedScore != newHostRedScore
        val guestRedChange = oldGuestRedScore != newGuestRedScore
        val hasRedScoreChange = hostRedChange || guestRedChange

        // 任务构造逻辑
        return when {
            // 比分/进球变化（优先级最高）
            hasScoreChange -> SoccerGoalPushTask(
                newModel = newData.getSimpleMatchModel(),
                oldHostScore = oldHostScore,
                newHostScore = newHostScore,
                oldGuestScore = oldGuestScore,
                newGuestScore = newGuestScore
            )
            // 仅红牌变化
            hasRedScoreChange -> SoccerGoalPushTask(
                newModel = newData.getSimpleMatchModel(),
                oldHostScore = oldHostScore,
                newHostScore = newHostScore,
                oldGuestScore = oldGuestScore,
                newGuestScore = newGuestScore,
                hostRedChange = hostRedChange,
                guestRedChange = guestRedChange
            )
            // 无变化，返回 null
            else -> null
        }
    }

}

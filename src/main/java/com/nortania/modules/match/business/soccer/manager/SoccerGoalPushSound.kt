/*
 * Plays a sound resource through a single MediaPlayer owned by a lazily created shared instance.
 * Each call that gets a context stops and releases any current player, then creates and starts a
 * new one for the given resource. Any exception releases the player and leaves it null, so the
 * next call starts fresh.
 */
package com.nortania.modules.match.business.soccer.manager

import android.content.Context
import android.media.MediaPlayer

import com.nortania.core.component.application.ApplicationUtil

/**
 * 进球声音播放管理类
 * 封装足球比赛中进球时的音效播放功能，支持自定义音频资源。
 * 实现单例模式，确保全局唯一的播放器实例。
 */
class SoccerGoalPushSound private constructor() {
    private var mediaPlayer: MediaPlayer? = null

    /**
     * 释放MediaPlayer资源
     */
    private fun releasePlayer(e: Exception) {
        // The exception argument is ignored, and failures from stop or release are swallowed so
        // the field is always cleared.
        mediaPlayer?.apply {
            try {
                if (isPlaying) stop()
                release()
            } catch (_: Exception) {}
        }
        mediaPlayer = null
    }

    /**
     * 播放由resId指定的音频资源
     * @param resId 音频资源ID，为null时不播放
     */
    fun playSound(resId: Int?) {
        if (resId == null) return

        if (mediaPlayer == null) {
            try {
                val context: Context = ApplicationUtil.getGlobalContext() ?: return
                mediaPlayer = MediaPlayer.create(context, resId).apply {
                    start()
                }
            } catch (e: Exception) {
                releasePlayer(e)
            }
        } else {
            try {
                // Without a global context this returns early and the previous player is left as
                // it was.
                val context: Context = ApplicationUtil.getGlobalContext() ?: return
                mediaPlayer?.apply {
                    if (isPlaying) stop()
                }
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer.create(context, resId)
                mediaPlayer?.start()
            } catch (e: Exception) {
                releasePlayer(e)
            }
        }
    }

    /**
     * 伴生对象，提供全局唯一的单例实例获取方式
     */
    companion object SoccerGoalPushSoundCompanion {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SoccerGoalPushSound() }

        fun getInstance(): SoccerGoalPushSound = instanceLazy.value
    }
}

/*
 * Tracks which Playable currently owns playback, so that only one plays at a time. Setting a new
 * playable stops the previous one. A clear takes effect only if the caller is still the current
 * one. References are weak, so a playable that has been garbage-collected no longer counts as
 * current.
 */
package com.nortania.modules.home.business.video

import java.lang.ref.WeakReference

class VideoPlayManager private constructor() {
    private var isEnabled = false
    private var currentPlayable: WeakReference<Playable>? = null

    fun isEnabled(): Boolean = isEnabled

    fun setCurrentPlayable(newPlayable: Playable) {
        val lastPlayable = currentPlayable?.get()
        // Setting the same playable again does nothing, so it is not stopped.
        if (newPlayable != lastPlayable) {
            lastPlayable?.stop()
            currentPlayable?.clear()
            currentPlayable = WeakReference(newPlayable)
        }
    }

    /**
     * Only the current owner can clear itself, so a late call from an older playable leaves a
     * newer one in place.
     */
    fun clearCurrentPlayable(playable: Playable?) {
        if (playable != null) {
            if (currentPlayable?.get() == playable) {
                currentPlayable?.clear()
                currentPlayable = null
            }
        }
    }

    fun isCurrentPlayable(currentPlayable: Any?): Boolean {
        if (currentPlayable != null) {
            if (currentPlayable == this.currentPlayable?.get()) {
                return true
            }
        }
        return false
    }

    private val playablesByVid = HashMap<String, ArrayList<WeakReference<Playable>>>()

    /**
     * Keeps weak references to playables, grouped by video id.
     */
    fun registerPlayable(vid: String, playable: Playable) {
        var list = playablesByVid[vid]
        if (list == null) {
            list = ArrayList()
            playablesByVid[vid] = list
        }
        list.add(WeakReference(playable))
    }

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }

    companion object {
        val instance: VideoPlayManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            VideoPlayManager()
        }

        fun getInstanceLazy() = instance
    }
}

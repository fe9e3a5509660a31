/*
 * Callbacks for playback position changes and play or pause events.
 */
package com.nortania.modules.home.business.video

interface PlaybackListener {
    fun onPositionChanged(newPosition: Long)

    fun onPlay()

    fun onPause()
}

/*
 * Callback that VideoPlaySeekBar fires with the released, clamped 0..1 progress.
 */
package com.nortania.modules.home.business.video.view

interface SeekListener {
    fun onSeek(progress: Float)
}

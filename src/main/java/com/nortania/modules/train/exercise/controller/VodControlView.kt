/*
 * A bottom control bar that sends taps and seek-bar drags to the ControlWrapper set in attach, and
 * redraws itself from the player's state and progress callbacks. Until attach runs the wrapper is
 * null, so taps and drags do nothing.
 */
package com.nortania.modules.train.exercise.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import com.nortania.sk.R
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView

/**
 * Bottom bar of the local task video: play/pause, position, seek bar and duration.
 */
class VodControlView(context: Context) : FrameLayout(context), IControlComponent {
    private var wrapper: ControlWrapper? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.train_video_vod_control_view, this, true)
        visibility = View.GONE
        findViewById<View>(R.id.vodPlay).setOnClickListener { wrapper?.togglePlay() }
        findViewById<SeekBar>(R.id.vodSeek).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit
            // Progress updates and the fade-out stop while the finger is down, so setProgress does
            // not move the thumb under it and the bar does not hide mid-drag.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                wrapper?.stopProgress()
                wrapper?.stopFadeOut()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                val w = wrapper ?: return
                // The multiply comes before the divide so integer division does not cut the result
                // to zero: a 120000 ms duration with the thumb at 250 of a max of 1000 seeks to
                // 30000 ms.
                w.seekTo(w.duration * seekBar.progress / seekBar.max)
                w.startProgress()
                w.startFadeOut()
            }
        })
    }

    override fun attach(controlWrapper: ControlWrapper) {
        wrapper = controlWrapper
    }

    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onPlayStateChanged(playState: Int) {
        findViewById<TextView>(R.id.vodPlay).text =
            if (playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_BUFFERED) "暂停" else "播放"
        // Preparing, buffering and every other state leave visibility and progress updates as they
        // are.
        when (playState) {
            VideoView.STATE_IDLE, VideoView.STATE_PLAYBACK_COMPLETED, VideoView.STATE_ERROR -> visibility = View.GONE
            VideoView.STATE_PLAYING -> wrapper?.startProgress()
            VideoView.STATE_PAUSED -> wrapper?.stopProgress()
        }
    }

    override fun onPlayerStateChanged(playerState: Int) = Unit

    override fun setProgress(duration: Int, position: Int) {
        val seek = findViewById<SeekBar>(R.id.vodSeek)
        // The Long product keeps position times max from overflowing Int, and a duration of zero
        // or less gives 0 rather than a division by zero; position 50000 of 200000 with a max of
        // 1000 gives 250.
        seek.progress = if (duration > 0) (position.toLong() * seek.max / duration).toInt() else 0
        findViewById<TextView>(R.id.vodPosition).text = time(position)
        findViewById<TextView>(R.id.vodDuration).text = time(duration)
    }

    /**
     * Minutes do not wrap at the hour, so 3725000 ms prints as 62:05.
     */
    private fun time(ms: Int): String = String.format("%02d:%02d", ms / 60000, ms / 1000 % 60)

    override fun onLockStateChanged(isLocked: Boolean) = Unit
}

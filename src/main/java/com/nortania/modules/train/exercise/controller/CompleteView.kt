/*
 * Video player control component that stays hidden until the player reports playback completed,
 * then shows itself above its sibling components; the wrapper received in attach is what the tap
 * replays through.
 */
package com.nortania.modules.train.exercise.controller

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import com.nortania.sk.R
import xyz.doikki.videoplayer.controller.ControlWrapper
import xyz.doikki.videoplayer.controller.IControlComponent
import xyz.doikki.videoplayer.player.VideoView

/**
 * Shown when the video has played to its end; a tap plays it again from the start.
 */
class CompleteView(context: Context) : FrameLayout(context), IControlComponent {
    private var wrapper: ControlWrapper? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.train_video_complete_view, this, true)
        visibility = View.GONE
        // Before attach the wrapper is null and a tap does nothing.
        setOnClickListener { wrapper?.replay(true) }
    }

    override fun attach(controlWrapper: ControlWrapper) {
        wrapper = controlWrapper
    }

    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) = Unit

    override fun onPlayStateChanged(playState: Int) {
        // Every other state hides it, so it disappears once replay leaves the completed state.
        visibility = if (playState == VideoView.STATE_PLAYBACK_COMPLETED) View.VISIBLE else View.GONE
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) bringToFront()
    }

    /**
     * Player, progress, lock and visibility changes need no response here.
     */
    override fun onPlayerStateChanged(playerState: Int) = Unit

    override fun setProgress(duration: Int, position: Int) = Unit

    override fun onLockStateChanged(isLocked: Boolean) = Unit
}

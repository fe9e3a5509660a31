/*
 * A cover overlay driven by play-state callbacks. In the idle state it shows the start button,
 * while preparing it swaps that for the loading view, and in any other state the whole cover
 * hides. Nothing hides it on creation, so it shows until the first state arrives.
 */
package com.nortania.modules.train.live.controller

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
 * The cover (thumbVideo under thumbMantle) with a start button, shown until the video plays;
 * a spinner while it prepares.
 */
class PrepareView(context: Context) : FrameLayout(context), IControlComponent {
    private var wrapper: ControlWrapper? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.train_video_prepare_view, this, true)
    }

    /** A tap anywhere on the cover starts playback. */
    fun setClickStart() {
        // A tap on the cover starts nothing until this is called. Even after that, a tap does
        // nothing before attach because the wrapper is still null.
        setOnClickListener { wrapper?.start() }
    }

    override fun attach(controlWrapper: ControlWrapper) {
        wrapper = controlWrapper
    }

    override fun getView(): View = this

    override fun onVisibilityChanged(isVisible: Boolean, anim: Animation?) = Unit

    override fun onPlayStateChanged(playState: Int) {
        when (playState) {
            VideoView.STATE_PREPARING -> {
                // Moving to the front keeps the cover and its spinner above sibling components in
                // the same controller.
                bringToFront()
                visibility = View.VISIBLE
                findViewById<View>(R.id.prepareStart).visibility = View.GONE
                findViewById<View>(R.id.prepareLoading).visibility = View.VISIBLE
            }
            VideoView.STATE_IDLE -> {
                visibility = View.VISIBLE
                bringToFront()
                findViewById<View>(R.id.prepareStart).visibility = View.VISIBLE
                findViewById<View>(R.id.prepareLoading).visibility = View.GONE
            }
            else -> visibility = View.GONE
        }
    }

    override fun onPlayerStateChanged(playerState: Int) = Unit

    override fun setProgress(duration: Int, position: Int) = Unit

    override fun onLockStateChanged(isLocked: Boolean) = Unit
}

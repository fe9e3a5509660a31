/*
 * Wraps a video surface in a tap-to-toggle control overlay and keeps each control in step with the
 * integer state codes that the player sends through setState. Taps on the base frame flip
 * controlsShown and redraw from the controller's current state. A Handler message hides the
 * controls again after a delay. Buttons and seek bars forward user actions to the attached
 * VideoController. Screen mode (Small or Full) and a portrait flag are tracked separately: the
 * mode drives the Activity's requested orientation, and the flag rotates the on-screen controls
 * and switches between the two bottom bars.
 */
package com.nortania.modules.home.business.video.impl

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Handler
import android.os.Message
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import com.aliyun.player.nativeclass.MediaInfo
import com.blankj.utilcode.util.ScreenUtils
import com.nortania.core.device.DpiUtil
import com.nortania.core.resources.ColorUtils
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.imageloader.WebImageView
import com.nortania.modules.businessbase.utils.FormatUtils
import com.nortania.modules.home.business.video.VideoPlayView
import com.nortania.modules.home.business.video.control.VideoController
import com.nortania.modules.home.business.video.control.VideoView
import com.nortania.modules.home.business.video.model.CommonVideoModel
import com.nortania.modules.home.business.video.util.AliyunScreenMode
import com.nortania.modules.home.business.video.view.SeekListener
import com.nortania.modules.home.business.video.view.VideoLoadingView
import com.nortania.modules.home.business.video.view.VideoPlaySeekBar
import com.nortania.sk.R
import kotlinx.android.extensions.LayoutContainer

class VideoPlayViewNormalImpl(private val root: VideoPlayView) : VideoView, LayoutContainer {

    /**
     * Inflated with root as parent only for layout params, not attached; init adds it to root by
     * hand.
     */
    override val containerView = LayoutInflater.from(root.context).inflate(R.layout.layout_exo_video_play_normal,
            root, false) as ViewGroup

    /**
     * Null until setController is called; until then every button and seek action does nothing,
     * and refreshPlayState falls back to code 3.
     */
    private var controller: VideoController? = null

    /**
     * Whether the controls are laid out upright; read by the two bottom-frame rules and swapped by
     * setPortrait.
     */
    private var portrait = true

    /**
     * Only matters for code 11 and decides whether the pause button, bottom bars, rotate button
     * and shadow show while playing.
     */
    private var controlsShown = false
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Message 1 is the delayed auto-hide; the flag check keeps a late message from
            // redrawing when the user already hid the controls.
            if (msg.what == 1 && controlsShown) {
                controlsShown = false
                refreshPlayState()
            }
        }
    }
    /**
     * After a tap reveals the controls, they hide again 1.5 s later unless another tap arrives
     * first.
     */
    private val hideDelayMillis = 1500L


    /**
     * Starts Small; only applyScreenMode writes it, and the full-screen buttons, back-key handling
     * and rotate-button rule read it.
     */
    private var screenMode = AliyunScreenMode.Small

    /**
     * setState(-1) runs after initViews so the first draw uses the views just wired; with code -1
     * only the play button and the shadow are visible.
     */
    init {
        root.addView(containerView)
        initViews(containerView)
        setState(-1)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews(view: ViewGroup) {
        // Toggles only on UP or CANCEL, so one tap flips the controls once rather than on every
        // move event.
        containerView.findViewById<ConstraintLayout>(R.id.baseActionFrame).setOnTouchListener { _, m ->
            if (MotionEvent.ACTION_UP == m.action || MotionEvent.ACTION_CANCEL == m.action) {
                // Drops any pending hide from an earlier tap so it cannot cut short the new
                // visible period.
                handler.removeMessages(1)
                controlsShown = !controlsShown
                refreshPlayState()
                if (controlsShown) {
                    handler.sendEmptyMessageDelayed(1, hideDelayMillis)
                }
            }
            // Consumes every touch, so views behind the base frame never receive them.
            true
        }

        containerView.findViewById<ImageView>(R.id.btnPlay).setIntervalClickListener {
            controller?.startPlayback(false)
        }
        containerView.findViewById<ImageView>(R.id.btnPause).setIntervalClickListener {
            controller?.pause()
        }
        containerView.findViewById<ImageView>(R.id.btnRestart).setIntervalClickListener {
            controller?.continuePlayback()
        }
        containerView.findViewById<TextView>(R.id.noWifiStart).setIntervalClickListener {
            controller?.resume()
        }
        containerView.findViewById<TextView>(R.id.noWifiCancel).setIntervalClickListener {
            // Dismissing the no-Wi-Fi tip redraws with code 1, which shows the cover and the play
            // button.
            setState(1)
        }
        containerView.findViewById<TextView>(R.id.failRetry).setIntervalClickListener {
            controller?.reload()
        }

        // Both seek bars are wired to the same seek so the portrait and landscape bars behave the
        // same.
        containerView.findViewById<VideoPlaySeekBar>(R.id.timeProgress).callback = object : SeekListener {
            override fun onSeek(progress: Float) {
                controller?.seekByRatio(progress)
            }
        }
        containerView.findViewById<VideoPlaySeekBar>(R.id.timeProgressV).callback = object : SeekListener {
            override fun onSeek(progress: Float) {
                controller?.seekByRatio(progress)
            }
        }
        containerView.findViewById<ImageView>(R.id.fullScreen).setIntervalClickListener {
            if (screenMode == AliyunScreenMode.Small) {
                enterFullScreen(true)
            } else {
                exitFullScreen(true)
            }
        }
        // Unlike fullScreen, leaving full screen from the landscape bar also turns the controls
        // back upright.
        containerView.findViewById<ImageView>(R.id.fullScreenV).setIntervalClickListener {
            if (screenMode == AliyunScreenMode.Small) {
                enterFullScreen(true)
            } else {
                exitFullScreen(true)
                if (!portrait) {
                    setPortrait(true)
                }
            }
        }
        val timeProgressV = containerView.findViewById<VideoPlaySeekBar>(R.id.timeProgressV)
        val layoutParams = timeProgressV.layoutParams
        // The width is computed once at setup as ScreenUtils.getScreenWidth() minus 150 dp. Layout changes later do not
        // recompute it.
        layoutParams.width = ScreenUtils.getScreenWidth() - DpiUtil.dp2px(150f)
        timeProgressV.layoutParams = layoutParams
        containerView.findViewById<ImageView>(R.id.rotateScreen).setIntervalClickListener {
            setPortrait(!portrait)
        }
        // Both close buttons leave full screen and restore the upright layout, matching back-key
        // handling in full screen.
        containerView.findViewById<ImageView>(R.id.btnTopClose).setIntervalClickListener {
            exitFullScreen(true)
            setPortrait(true)
        }
        containerView.findViewById<ImageView>(R.id.btnTopCloseHorizontal).setIntervalClickListener {
            exitFullScreen(true)
            setPortrait(true)
        }
    }

    /**
     * The controller is told first, then the constraints and rotations are reapplied for the new
     * flag.
     */
    fun setPortrait(isPortrait: Boolean) {
        portrait = isPortrait
        controller?.setRotated(isPortrait)
        applyOrientationLayout(portrait)
    }

    /**
     * Example: 3725000 ms gives seconds 5, minutes 2, hours 1, formatted as "1:02:05"; 0 gives
     * "0:00:00".
     */
    private fun formatTime(mss: Long): String {
        val seconds = mss % (1000 * 60) / 1000
        val minutes = mss % (1000 * 60 * 60) / (1000 * 60)
        val hours = mss / (1000 * 60 * 60)
        val secondsStr = if (seconds >= 10) {
            seconds.toString()
        } else {
            "0$seconds"
        }
        val minutesStr = if (minutes >= 10) {
            minutes.toString()
        } else {
            "0$minutes"
        }
        // Hours are not zero-padded and have no upper bound, so 36000000 ms prints "10:00:00".
        val hoursStr = hours.toString()
        return "$hoursStr:$minutesStr:$secondsStr"
    }

    fun checkRootContext() {
        val context: Context = root.context
    }

    fun destroy() {
        onAttach()
    }

    /**
     * Clears the shadow's background colour once preparation starts; updateShadow still controls
     * its visibility.
     */
    override fun onPrepareStart() {
        containerView.findViewById<View>(R.id.videoShadow)
                .setBackgroundColor(ColorUtils.getColorInt(com.nortania.core.R.color.c_transparent))
    }

    override fun onPlayerPaused() {
        onStartHook()
    }

    /**
     * Both bars get the buffered ratio so whichever bar is showing after a rotation is already
     * current.
     */
    override fun onBufferingProgress(pos: Long, duration: Long) {
        containerView.findViewById<VideoPlaySeekBar>(R.id.timeProgress).setBufferProgress(FormatUtils.ratio(pos, duration))
        containerView.findViewById<VideoPlaySeekBar>(R.id.timeProgressV).setBufferProgress(FormatUtils.ratio(pos, duration))
    }

    // Updates the visibility of every control for the given player state code
    override fun setState(to: Int) {
        updateCover(to)
        updateShadow(to)
        updatePlayButton(to)
        updatePauseButton(to)
        updateRestartButton(to)
        updateLoading(to)
        updateBottomFrame(to)
        updateBottomFrameV(to)
        updateErrorFrame(to)
        updateNoWifiTip(to)
        updateRotateButton(to)
    }

    override fun onStateChanged(newState: Int) {

        containerView.findViewById<ImageView>(R.id.fullScreen).visibility = newState
        containerView.findViewById<ImageView>(R.id.fullScreenV).visibility = newState
    }

    override fun onPositionChanged(pos: Long, duration: Long) {
        // Both label pairs and both bars are written on every tick, regardless of which
        // orientation is visible.
        containerView.findViewById<TextView>(R.id.timeCurrent).text = formatTime(pos)
        containerView.findViewById<TextView>(R.id.timeCurrentV).text = formatTime(pos)

        containerView.findViewById<VideoPlaySeekBar>(R.id.timeProgress).setProgress(FormatUtils.ratio(pos, duration))
        containerView.findViewById<VideoPlaySeekBar>(R.id.timeProgressV).setProgress(FormatUtils.ratio(pos, duration))
    }

    /**
     * Clears the labels and resets both bars so values from the previous video do not show before
     * onPlayerReady fills them.
     */
    override fun onModelLoaded(model: CommonVideoModel?, progress: Long) {
        containerView.findViewById<WebImageView>(R.id.videoCover).setImageURI(model?.coverUrl)
        containerView.findViewById<TextView>(R.id.timeCurrent).text = null
        containerView.findViewById<TextView>(R.id.timeCurrentV).text = null
        containerView.findViewById<TextView>(R.id.timeTotal).text = null
        containerView.findViewById<TextView>(R.id.timeTotalV).text = null
        containerView.findViewById<VideoPlaySeekBar>(R.id.timeProgress).reset()
        containerView.findViewById<VideoPlaySeekBar>(R.id.timeProgressV).reset()
    }

    override val textureView: TextureView?
        get() = containerView.findViewById(R.id.videoSurface)

    override fun onPlayerReady(player: Any?, mediaInfo: MediaInfo?, progress: Long) {
        // A null mediaInfo or duration becomes 0, so the total label shows "0:00:00".
        val duration = mediaInfo?.duration?.toLong() ?: 0L
        containerView.findViewById<TextView>(R.id.timeCurrent).text = formatTime(progress)
        containerView.findViewById<TextView>(R.id.timeCurrentV).text = formatTime(progress)
        containerView.findViewById<TextView>(R.id.timeTotal).text = formatTime(duration)
        containerView.findViewById<TextView>(R.id.timeTotalV).text = formatTime(duration)

        containerView.findViewById<VideoPlaySeekBar>(R.id.timeProgress).setProgress(FormatUtils.ratio(progress, duration))
        containerView.findViewById<VideoPlaySeekBar>(R.id.timeProgressV).setProgress(FormatUtils.ratio(progress, duration))
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return handleBackKey(keyCode, event)
    }

    /**
     * Loading maps to code 4, which shows the loading frame; finishing maps to code 11.
     */
    override fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            setState(4)
        } else {
            setState(11)
        }
    }

    override fun onReset() {
        destroy()
    }

    fun setController(controller: VideoController) {
        this.controller = controller
    }


    private fun onAttach() {

    }

    fun onStartHook() {

    }

    /**
     * Example: in Full mode BACK leaves full screen, returns to portrait and returns false; in
     * Small mode BACK returns true; any other key returns true only for HOME. In Full mode HOME
     * and the volume keys skip the exit.
     */
    private fun handleBackKey(keyCode: Int, event: KeyEvent?): Boolean {
        if (screenMode == AliyunScreenMode.Full
                && keyCode != KeyEvent.KEYCODE_HOME
                && keyCode != KeyEvent.KEYCODE_VOLUME_UP
                && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            exitFullScreen(true)
            setPortrait(true)
            return false
        } else if (screenMode == AliyunScreenMode.Small && keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return keyCode == KeyEvent.KEYCODE_HOME
    }

    /**
     * 更新屏幕显示
     */
    private fun refreshPlayState() {
        // With no controller this redraws as code 3, which shows the error frame.
        val state = controller?.getState() ?: 3
        setState(state)
    }

    private fun updateCover(to: Int) {
        // Cover shows for codes 1 and 2 only.
        containerView.findViewById<WebImageView>(R.id.videoCover).visibility =
                if (to == 1 || to == 2) View.VISIBLE else View.GONE
    }

    private fun updateShadow(to: Int) {
        // Shadow hides only for code 11 with controls hidden, so it stays over the video in every
        // other state.
        containerView.findViewById<View>(R.id.videoShadow).visibility =
                if (!(to == 11 && !controlsShown)) View.VISIBLE else View.GONE
    }

    private fun updatePlayButton(to: Int) {
        // INVISIBLE rather than GONE keeps btnPlay's space, and in portrait rotateScreen is
        // constrained below it, so hiding it does not move that button.
        containerView.findViewById<ImageView>(R.id.btnPlay).visibility =
                if (to == -1 || to == 1 || to == 12) View.VISIBLE else View.INVISIBLE
    }

    private fun updatePauseButton(to: Int) {
        // Pause shows only for code 11 while controls are revealed, so a tap during playback is
        // needed to reach it.
        containerView.findViewById<ImageView>(R.id.btnPause).visibility =
                if (to == 11 && controlsShown) View.VISIBLE else View.GONE
    }

    private fun updateRestartButton(to: Int) {
        // Restart shows for code 13 only.
        containerView.findViewById<ImageView>(R.id.btnRestart).visibility =
                if (to == 13) View.VISIBLE else View.GONE
    }

    private fun updateLoading(to: Int) {
        // Loading shows for codes 4 and 2.
        containerView.findViewById<VideoLoadingView>(R.id.loadingFrame).visibility =
                if (to == 4 || to == 2) View.VISIBLE else View.GONE
    }

    private fun updateBottomFrame(to: Int) {
        // Codes 12 and 13 show the bar whatever controlsShown is; code 11 needs the controls
        // revealed. The portrait flag then picks this bar or bottomFrameV.
        containerView.findViewById<ConstraintLayout>(R.id.bottomFrame).visibility =
                if (portrait
                        && (to == 11 && controlsShown
                        || to == 12
                        || to == 13)) View.VISIBLE else View.GONE
    }

    private fun updateBottomFrameV(to: Int) {
        containerView.findViewById<ConstraintLayout>(R.id.bottomFrameV).visibility =
                if (!portrait
                        && (to == 11 && controlsShown
                        || to == 12
                        || to == 13)) View.VISIBLE else View.GONE
    }

    private fun updateErrorFrame(to: Int) {
        containerView.findViewById<LinearLayout>(R.id.loadErrorFrame).visibility =
                if (to == 3) View.VISIBLE else View.GONE
    }

    private fun updateNoWifiTip(to: Int) {
        // No-Wi-Fi tip shows for code 21 only.
        containerView.findViewById<LinearLayout>(R.id.noWifiTipFrame).visibility =
                if (to == 21) View.VISIBLE else View.GONE
    }

    private fun updateRotateButton(to: Int) {
        // Needs both Full mode and either code 12 or revealed controls under code 11, so in Small
        // mode this always hides it.
        containerView.findViewById<ImageView>(R.id.rotateScreen).visibility =
                if ((to == 11 && controlsShown || to == 12) && (screenMode == AliyunScreenMode.Full)) View.VISIBLE else View.GONE
    }

    private fun enterFullScreen(fromRotate: Boolean) {
        // Every call in this class passes true, so the early return is not taken from here.
        if (!fromRotate) {
            return
        }
        // Passing false requests plain landscape in applyScreenMode.
        applyScreenMode(AliyunScreenMode.Full, false)
        containerView.findViewById<ImageView>(R.id.rotateScreen).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(R.id.btnTopClose).visibility = View.VISIBLE
        containerView.findViewById<ImageView>(R.id.btnTopCloseHorizontal).visibility = View.GONE
    }

    private fun exitFullScreen(fromRotate: Boolean) {
        // Does nothing in Small mode, so repeated close taps are harmless; applyScreenMode passes
        // false and the Activity is asked for portrait.
        if (screenMode == AliyunScreenMode.Full) {
            if (fromRotate) {
                applyScreenMode(AliyunScreenMode.Small, false)
                containerView.findViewById<ImageView>(R.id.rotateScreen).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.btnTopClose).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.btnTopCloseHorizontal).visibility = View.GONE

            }
        }
    }

    /**
     * Stores the mode first so the rules that read screenMode see it, even when the context is not
     * an Activity and no orientation is requested.
     */
    fun applyScreenMode(mode: AliyunScreenMode, isFromRotate: Boolean) {
        if (mode != screenMode) {
            screenMode = mode
        }
        
        if (root.context is Activity) {
            if (mode == AliyunScreenMode.Full) {
                containerView.findViewById<ImageView>(R.id.btnTopClose).visibility = View.VISIBLE
                
                // The calls in this class pass false, so they always request plain landscape.
                if (isFromRotate) {
                    (root.context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                } else {
                    (root.context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            } else if (mode == AliyunScreenMode.Small) {
                containerView.findViewById<ImageView>(R.id.btnTopClose).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.btnTopCloseHorizontal).visibility = View.GONE
                (root.context as Activity).requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    /**
     * Rebuilds only rotateScreen's constraints: it is cleared, then re-anchored below btnPlay in
     * portrait or beside guideLineV1 in landscape, with end and bottom tied to the parent in both
     * cases.
     */
    fun applyOrientationLayout(portrait: Boolean) {
        val constraintSet = ConstraintSet()
        // Cloning copies the frame's current constraints so every view except rotateScreen keeps
        // its position when the set is applied.
        constraintSet.clone(containerView.findViewById<ConstraintLayout>(R.id.baseActionFrame))
        // Clearing first stops the old orientation's anchors from mixing with the new ones.
        constraintSet.clear(containerView.findViewById<ImageView>(R.id.rotateScreen).id)
        if (portrait) {
            constraintSet.connect(containerView.findViewById<ImageView>(R.id.rotateScreen).id,
                    ConstraintSet.TOP,
                    containerView.findViewById<ImageView>(R.id.btnPlay).id,
                    ConstraintSet.BOTTOM)
            constraintSet.connect(containerView.findViewById<ImageView>(R.id.rotateScreen).id,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START)
        } else {
            constraintSet.connect(containerView.findViewById<ImageView>(R.id.rotateScreen).id,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP)
            constraintSet.connect(containerView.findViewById<ImageView>(R.id.rotateScreen).id,
                    ConstraintSet.START,
                    containerView.findViewById<Guideline>(R.id.guideLineV1).id,
                    ConstraintSet.END)
        }
        constraintSet.connect(containerView.findViewById<ImageView>(R.id.rotateScreen).id,
                ConstraintSet.END,
                ConstraintSet.PARENT_ID,
                ConstraintSet.END)
        constraintSet.connect(containerView.findViewById<ImageView>(R.id.rotateScreen).id,
                ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM)
        constraintSet.applyTo(containerView.findViewById<ConstraintLayout>(R.id.baseActionFrame))
        (containerView.findViewById<ImageView>(R.id.rotateScreen).layoutParams
                as ConstraintLayout.LayoutParams).apply {
            // Mutates the existing LayoutParams object in place after applyTo; it is not
            // reassigned to the view.
            height = DpiUtil.dp2px(40f)
            width = DpiUtil.dp2px(105f)
        }
        if (portrait) {
            containerView.findViewById<ImageView>(R.id.btnPlay).rotation = 0f
            containerView.findViewById<ImageView>(R.id.btnPause).rotation = 0f
            containerView.findViewById<ImageView>(R.id.rotateScreen).rotation = 0f
            containerView.findViewById<ConstraintLayout>(R.id.bottomFrame).rotation = 0f
            // Shows a bottom bar directly regardless of the state code; the next setState
            // reapplies the updateBottomFrame rules.
            containerView.findViewById<ConstraintLayout>(R.id.bottomFrameV).visibility = View.GONE
            containerView.findViewById<ConstraintLayout>(R.id.bottomFrame).visibility = View.VISIBLE

            // The close-button swap applies only in Full mode; in Small mode both stay hidden.
            if (screenMode == AliyunScreenMode.Full) {
                containerView.findViewById<ImageView>(R.id.btnTopCloseHorizontal).visibility = View.GONE
                containerView.findViewById<ImageView>(R.id.btnTopClose).visibility = View.VISIBLE
            }
        } else {
            // Landscape keeps the container upright and turns the controls 270 degrees instead.
            containerView.findViewById<ImageView>(R.id.btnPlay).rotation = 270f
            containerView.findViewById<ImageView>(R.id.btnPause).rotation = 270f
            containerView.findViewById<ImageView>(R.id.rotateScreen).rotation = 270f
            containerView.findViewById<ConstraintLayout>(R.id.bottomFrame).rotation = 270f
            containerView.findViewById<ConstraintLayout>(R.id.bottomFrameV).visibility = View.VISIBLE
            containerView.findViewById<ConstraintLayout>(R.id.bottomFrame).visibility = View.GONE

            if (screenMode == AliyunScreenMode.Full) {
                containerView.findViewById<ImageView>(R.id.btnTopCloseHorizontal).visibility = View.VISIBLE
                containerView.findViewById<ImageView>(R.id.btnTopClose).visibility = View.GONE
            }
        }
    }

}

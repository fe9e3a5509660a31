/*
 * Hosts a video player inside a frame layout. After inflation it creates the normal view
 * implementation and a player controller, links them to each other and keeps both. The public
 * methods then forward requests: lifecycle, visibility and key events go to the view, while play,
 * listener, release, suspend and restore go to the controller.
 */
package com.nortania.modules.home.business.video

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.FrameLayout
import com.nortania.modules.home.business.video.control.VideoController
import com.nortania.modules.home.business.video.control.VideoView
import com.nortania.modules.home.business.video.impl.VideoPlayViewNormalImpl
import com.nortania.modules.home.business.video.impl.VideoPlayerImpl
import com.nortania.modules.home.business.video.model.CommonVideoModel
import kotlinx.android.extensions.LayoutContainer

class VideoPlayView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), LayoutContainer {
    private var playerController: VideoController? = null
    private var playerControls: VideoView? = null
    private var currentModel: Any? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Both parts exist only after inflation; until then, the forwarding methods below do
        // nothing because they use safe calls.
        val view = VideoPlayViewNormalImpl(this)
        view.checkRootContext()
        val controller = VideoPlayerImpl().apply {
            view.setController(this)
            bindView(view)
        }
        playerController = controller
        playerControls = view
    }

    override val containerView: VideoPlayView = this

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Unlike the other methods, this one throws NullPointerException if a key event arrives
        // before inflation.
        return (playerControls ?: throw NullPointerException()).onKeyDown(keyCode, event)
    }

    fun setPlaybackListener(listener: PlaybackListener?) {
        playerController?.setListener(listener)
    }

    fun setVideo(videoModel: CommonVideoModel?, startPosition: Long, sceneTag: String) {
        // Models are compared by identity, so passing the same object again does not restart
        // playback. An equal but distinct object, or null after a model, is still passed to play.
        if (currentModel !== videoModel) {
            playerController?.play(videoModel, startPosition, sceneTag)
        }
        currentModel = videoModel
    }

    fun onResume() {
        playerControls?.onPrepareStart()
    }

    fun onPause() {
        playerControls?.onPlayerPaused()
    }

    fun onDestroy() {
        playerControls?.onReset()
    }

    fun setControlsVisibility(controlsVisibility: Int) {
        playerControls?.onStateChanged(controlsVisibility)
    }

    fun releasePlayer() {
        playerController?.release()
    }

    fun suspendPlayback() {
        playerController?.startPlayback(false)
    }

    fun restorePlayback() {
        playerController?.resume()
    }

}

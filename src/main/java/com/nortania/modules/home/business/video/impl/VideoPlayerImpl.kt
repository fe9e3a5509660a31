/*
 * Plays one CommonVideoModel at a time through an Aliyun player wrapped in PlayerWrapper,
 * rendering onto the TextureView of the bound VideoView. bindView must run first, because it
 * creates the player and wires PlayerListenerAdapter to playerCallback. play() then loads a model
 * and prefetches play authorization over HttpClient, and startPlayback sets the data source and
 * prepares. Playback starts only when authorization is held and both the prepared and track-ready
 * events have arrived; it then seeks to the saved position. Each state change is stored and pushed
 * to the view, while VideoPlayManager tracks the current instance and gates playback on mobile
 * data.
 */
package com.nortania.modules.home.business.video.impl

import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.nativeclass.MediaInfo
import com.aliyun.player.source.VidAuth
import com.nortania.core.device.NetworkUtils
import com.nortania.modules.home.business.video.PlaybackListener
import com.nortania.modules.home.business.video.Playable
import com.nortania.modules.home.business.video.VideoPlayManager
import com.nortania.modules.home.business.video.control.PlayerCallback
import com.nortania.modules.home.business.video.control.PlayerListenerAdapter
import com.nortania.modules.home.business.video.control.VideoController
import com.nortania.modules.home.business.video.control.VideoView
import com.nortania.modules.home.business.video.player.PlayerWrapper
import com.nortania.modules.home.business.video.model.CommonVideoModel
import com.nortania.modules.home.business.video.model.VideoInfoRequest
import com.nortania.modules.home.business.video.model.ViewAuthModel
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException

class VideoPlayerImpl : VideoController, Playable {
    private var videoView: VideoView? = null

    private var playerWrapper: PlayerWrapper? =null

    private var surface: Surface? = null

    private var listener: PlaybackListener? = null

    private var videoModel: CommonVideoModel? = null

    private var mediaInfo: MediaInfo? = null

    private var viewAuth: ViewAuthModel? = null

    /**
     * Resume point in the player's position units. Every CurrentPosition event and seekByRatio
     * update it, completion zeroes it, and startPlayer seeks to it.
     */
    private var position: Long = 0L

    /**
     * prepared and trackReady are set by separate player events, and isReady requires both.
     */
    private var prepared = false

    private var trackReady = false

    /**
     * onPrepared and onTrackReady each call playIfReady, so whichever of the two arrives second
     * starts playback.
     */
    private val playerCallback = object : PlayerCallback {
        override fun onLoadingChanged(isLoading: Boolean) {
            videoView?.setLoading(isLoading)
        }

        override fun onCurrentPosition(currentPosition: Long?) {
            // Missing values fall back to 0. The local name shadows the field, so the field write
            // needs the outer qualifier.
            val position = currentPosition ?: 0L
            val duration = mediaInfo?.duration?.toLong() ?: 0L
            this@VideoPlayerImpl.position=position
            videoView?.onPositionChanged(position, duration)
            listener?.onPositionChanged(position)
        }

        override fun onTrackReady(mediaInfo: MediaInfo?) {
            trackReady=true
            this@VideoPlayerImpl.mediaInfo = mediaInfo
            // The view receives the saved position along with the media info before playback
            // starts.
            videoView?.onPlayerReady(videoModel, mediaInfo, position)
            playIfReady()
        }

        override fun onBufferedPosition(bufferedPosition: Long?) {
            val bufferedPosition = bufferedPosition ?: 0L
            val duration = mediaInfo?.duration?.toLong() ?: 0L
            videoView?.onBufferingProgress(bufferedPosition, duration)
        }

        override fun onCompletion() {
            setState(13)
            // This resolves to the outer position field, so the next startPlayer seeks to the
            // beginning.
            position = 0L
            this@VideoPlayerImpl.listener?.onPositionChanged(position)
            listener?.onPause()
        }

        override fun onError() {
            enterErrorState()
        }

        override fun onPrepared() {
            prepared = true
            playIfReady()
        }
    }

    /**
     * One adapter instance is registered for all seven listener types in bindView.
     */
    private val playerListener = PlayerListenerAdapter(playerCallback)

    // 1 idle, 2 preparing, 3 error, 11 playing, 12 paused, 13 completed, 21 waiting on mobile data
    private var state = 1

    /**
     * Runs once authorization is in hand. If the player is already prepared and track-ready, it
     * starts directly without preparing again. Otherwise it queues setDataSource and prepare on
     * the wrapper's thread and leaves the start to playIfReady when both events return. A null
     * model enters error state 3.
     */
    private fun onAuthResolved(authModel: ViewAuthModel?) {
        if (authModel == null) {
            enterErrorState()
            return
        }
        viewAuth = authModel
        if (isReady()) {
            startPlayer()
            return
        }
        setState(2)
        playerWrapper?.setDataSource(VidAuth().apply {
            setVid(authModel.videoId)
            setPlayAuth(authModel.playAuth)
        })
        playerWrapper?.prepare2()
    }

    private fun enterErrorState() {
        setState(3)
    }

    fun bindView(videoView: VideoView) {
        // Without a TextureView, nothing is bound and no player is created, so every later
        // playerWrapper call does nothing.
        val textureView = videoView.textureView ?: return
        this.videoView = videoView
        val aliPlayer =AliPlayerFactory.createAliPlayer(textureView.context)
        playerWrapper=PlayerWrapper(aliPlayer)
        aliPlayer.setOnPreparedListener(playerListener)
        aliPlayer.setOnCompletionListener(playerListener)
        aliPlayer.setOnErrorListener(playerListener)
        aliPlayer.setOnTrackReadyListener(playerListener)
        aliPlayer.setOnInfoListener(playerListener)
        aliPlayer.setOnLoadingStatusListener(playerListener)
        aliPlayer.setOnStateChangedListener(playerListener)
        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                // The Surface wraps the texture so the player can render into it. When the texture
                // appears, playback resumes only if VideoPlayManager still treats this instance as
                // current.
                val surface= Surface(surfaceTexture)
                playerWrapper?.setSurface(surface)
                this@VideoPlayerImpl.surface= surface
                resumeIfCurrent()
            }

            override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
                playerWrapper?.redraw()
            }

            override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
                // Stopping first sets state 1 and clears prepared, then the surface is detached
                // and released. Returning true lets the TextureView release the SurfaceTexture
                // itself.
                onSurfaceLost()
                playerWrapper?.setSurface(null)
                surface?.release()
                surface=null
                return true
            }

            override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
                playerWrapper?.redraw()
            }
        }
    }

    override fun setListener(listener: PlaybackListener?) {
        this.listener=listener
    }

    override fun setRotated(rotated: Boolean) {
        playerWrapper?.setRotated(rotated)
    }

    /**
     * Converts a fraction into a position. With a duration of 60000 and a ratio of 0.25, position
     * becomes 15000, which startPlayer then seeks to. Without mediaInfo the duration is 0, so the
     * seek goes to 0.
     */
    override fun seekByRatio(ratio: Float) {
        val duration = mediaInfo?.duration?.toLong() ?: 0L
        position = (duration * ratio).toLong()
        startPlayback(false)
    }

    override fun pause() {
        playerWrapper?.pause2()
        setState(12)
    }

    /**
     * Registers under the caller's from key. It then stops and resets the native player and clears
     * every per-video field and pending request before loading the new model, so flags from the
     * previous video do not carry over.
     */
    override fun play(videoModel: CommonVideoModel?, position: Long, from: String) {
        VideoPlayManager.instance.registerPlayable(from, this)
        resetPlayer()
        resetState()
        this.videoModel=videoModel
        this.position=position
        videoView?.onModelLoaded(videoModel, position)
        setState(1)
        // A prefetch: a non-null result is only stored and failures are ignored. A later
        // startPlayback requests again if authorization is still missing.
        requestViewAuth(this.videoModel?.videoId, object : BusinessCallback<ViewAuthModel?>() {
            override fun onError(exception: Exception?, error: BusinessRequestException?) {}

            override fun onSuccess(auth: ViewAuthModel?) {
                if (auth == null ) return
                viewAuth=auth
            }
        })
    }

    override fun reload() {
        // Clearing prepared makes onAuthResolved set the data source and prepare again instead of
        // starting directly.
        prepared = false
        startPlayback(false)
    }

    /**
     * The listener hears onPlay before any check. Checks then run in order: a missing model gives
     * error 3, and mobile data while VideoPlayManager is disabled gives 21. Missing authorization
     * sends a request that resolves asynchronously; otherwise resolution runs at once.
     */
    override fun startPlayback(mobileData: Boolean) {
        listener?.onPlay()
        if (!hasModel()) {
            enterErrorState()
            return
        }

        if (!VideoPlayManager.instance.isEnabled() && NetworkUtils.isMobileData()) {
            setState(21)
            return
        }

        if (!hasPlayAuth()){
            setState(2)
            requestViewAuth(videoModel?.videoId,object : BusinessCallback<ViewAuthModel?>() {

                override fun onSuccess(auth :ViewAuthModel?) {
                    if (auth == null) {
                        // A null result is handled the same way as a failed request.
                        onError(null, null)
                    } else {
                        onAuthResolved(auth)
                    }
                }

                override fun onError(exception: Exception?, error: BusinessRequestException?) {
                    enterErrorState()
                }
            })
            return;
        }

        onAuthResolved(viewAuth)
    }

    private fun requestViewAuth(videoId: String?, callback: BusinessCallback<ViewAuthModel?>) {
        val request = VideoInfoRequest(videoId)
        // The tag lets resetState cancel this request through HttpClient.cancel(this).
        request.setTag(this)
        HttpClient.getInstance().send(request,callback)
    }

    override fun getState(): Int {
        return state
    }

    override fun resume() {
        // Enabling the manager lets startPlayback pass the mobile-data check, which would
        // otherwise leave state 21.
        VideoPlayManager.instance.setEnabled(true)
        startPlayback(false)
    }

    override fun continuePlayback() {
        startPlayback(false)
    }

    override fun stop() {
        stop3()
    }

    override fun stop3() {
        // Clearing the current playable first means a later surface recreation through
        // resumeIfCurrent will not restart this instance.
        VideoPlayManager.instance.clearCurrentPlayable(this)
        stopPlayer()
    }

    override fun release() {
        // release2 also ends the wrapper's thread, so wrapper commands issued after this are not
        // run.
        playerWrapper?.stop2()
        playerWrapper?.release2()
    }

    private fun playIfReady() {
        if (isReady()) {
            startPlayer()
        }
    }

    private fun hasPlayAuth(): Boolean {
        // The second check covers an authorization model that arrived without a playAuth.
        return viewAuth!=null && viewAuth?.playAuth!=null
    }

    private fun hasModel(): Boolean {
        return videoModel!= null
    }

    private fun setState(state:Int) {
        this.state = state
        videoView?.setState(state)
    }

    private fun stopPlayer() {
        setState(1)
        // Only prepared is cleared. trackReady stays set, so after the next prepare a single
        // onPrepared makes isReady true.
        prepared = false
        playerWrapper?.stop2()
    }

    private fun isReady(): Boolean {
        return prepared && trackReady
    }

    private fun resumeIfCurrent() {
        if (VideoPlayManager.instance.isCurrentPlayable(this)) {
            startPlayback(false)
        }
    }

    private fun onSurfaceLost() {
        stopPlayer()
    }

    private fun startPlayer() {
        // If either guard fails, the player moves to error state 3 instead of starting.
        if (!hasPlayAuth() || !isReady()) {
            enterErrorState()
            return
        }
        setState(11)
        VideoPlayManager.instance.setCurrentPlayable(this)
        // Start and seek are queued in this order on the wrapper's thread, so the seek to position
        // is applied after the start.
        playerWrapper?.start2()
        playerWrapper?.seekTo2(position)
    }

    private fun resetState() {
        // The pending authorization request tagged with this is dropped before the fields it would
        // write are cleared.
        HttpClient.getInstance().cancel(this)
        videoModel = null
        viewAuth = null
        mediaInfo = null
        position = 0
        prepared = false
        trackReady = false
    }

    private fun resetPlayer() {
        playerWrapper?.stop2()
        playerWrapper?.reset2()
    }
}

/*
 * Screen side that a player drives. It supplies the TextureView to render into, and it receives
 * state codes, loading flags, media info, and buffered and played positions together with the
 * duration.
 */
package com.nortania.modules.home.business.video.control

import android.view.KeyEvent
import android.view.TextureView
import com.aliyun.player.nativeclass.MediaInfo
import com.nortania.modules.home.business.video.model.CommonVideoModel

interface VideoView {

    companion object Holder

    val textureView: TextureView?

    fun setState(state: Int)

    fun setLoading(isLoading: Boolean)

    fun onPlayerReady(videoModel: Any?, mediaInfo: MediaInfo?, position: Long)

    fun onStateChanged(state: Int)

    fun onPlayerPaused()

    fun onModelLoaded(videoModel: CommonVideoModel?, initPosition: Long)

    fun onPrepareStart()

    fun onBufferingProgress(bufferedPosition: Long, duration: Long)

    fun onPositionChanged(position: Long, duration: Long)

    fun onKeyDown(keyCode: Int, msg: KeyEvent?): Boolean

    fun onReset()
}

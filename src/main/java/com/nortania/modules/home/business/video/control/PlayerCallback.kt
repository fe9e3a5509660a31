/*
 * Callback that player events are narrowed to. PlayerListenerAdapter forwards events to it, and
 * VideoPlayerImpl implements it to update its view and state.
 */
package com.nortania.modules.home.business.video.control

import com.aliyun.player.nativeclass.MediaInfo

interface PlayerCallback {
    fun onCompletion()

    fun onError()

    fun onLoadingChanged(isLoading: Boolean)

    fun onPrepared()

    fun onBufferedPosition(bufferedPosition: Long?)

    fun onCurrentPosition(currentPosition: Long?)

    fun onTrackReady(mediaInfo: MediaInfo?)
}

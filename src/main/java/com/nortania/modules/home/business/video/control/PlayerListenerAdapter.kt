/*
 * Maps the Aliyun player's separate listener interfaces onto one PlayerCallback, so
 * VideoPlayerImpl can register a single object for all of them. Arguments are reduced on the way:
 * errors lose their ErrorInfo, info events are cut down to buffer and position updates, and seek,
 * state-change and loading-progress events are dropped.
 */
package com.nortania.modules.home.business.video.control

import com.aliyun.player.IPlayer
import com.aliyun.player.bean.ErrorInfo
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.nativeclass.MediaInfo

class PlayerListenerAdapter(private val callback: PlayerCallback) : IPlayer.OnPreparedListener, IPlayer.OnTrackReadyListener, IPlayer.OnCompletionListener, IPlayer.OnErrorListener, IPlayer.OnSeekCompleteListener, IPlayer.OnStateChangedListener, IPlayer.OnInfoListener, IPlayer.OnLoadingStatusListener {
    override fun onCompletion() {
        callback?.onCompletion()
    }

    override fun onError(errorInfo: ErrorInfo?) {
        callback?.onError()
    }

    /**
     * Only BufferedPosition and CurrentPosition reach the callback, with extraValue as the
     * position. A null infoBean or any other code falls to else and is ignored.
     */
    override fun onInfo(infoBean: InfoBean?) {
        when (infoBean?.code) {
            InfoCode.BufferedPosition -> callback?.onBufferedPosition(infoBean.extraValue)
            InfoCode.CurrentPosition -> callback?.onCurrentPosition(infoBean.extraValue)
            else -> {
            }
        }
    }

    override fun onLoadingBegin() {
        callback.onLoadingChanged(true)
    }

    override fun onLoadingEnd() {
        callback.onLoadingChanged(false)
    }

    override fun onLoadingProgress(i: Int, v: Float) {}
    override fun onPrepared() {
        callback?.onPrepared()
    }

    override fun onSeekComplete() {}
    override fun onStateChanged(i: Int) {}
    override fun onTrackReady(mediaInfo: MediaInfo?) {
        callback?.onTrackReady(mediaInfo)
    }
}

/*
 * Commands a screen gives a video player; VideoPlayerImpl implements them. getState returns the
 * integer codes the implementation stores and pushes to its VideoView.
 */
package com.nortania.modules.home.business.video.control

import com.nortania.modules.home.business.video.PlaybackListener
import com.nortania.modules.home.business.video.model.CommonVideoModel

interface VideoController {
    fun setListener(listener: PlaybackListener?)

    fun setRotated(rotated: Boolean)

    fun seekByRatio(ratio: Float)

    fun play(videoUrl: CommonVideoModel?, position: Long, from: String)

    fun pause()

    fun reload()

    fun startPlayback(mobileData: Boolean)

    fun resume()

    fun continuePlayback()

    fun stop3()

    fun release()

    fun getState(): Int
}

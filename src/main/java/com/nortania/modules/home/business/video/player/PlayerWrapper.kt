/*
 * Commands such as stop2, reset2, setDataSource and prepare2 queue in call order, so they reach
 * the player in exactly the sequence VideoPlayerImpl issues them. release2 ends the queue: its
 * step releases the player and then quits the thread.
 */
package com.nortania.modules.home.business.video.player

import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import com.aliyun.player.AliPlayer
import com.aliyun.player.IPlayer
import com.aliyun.player.source.VidAuth

/**
 * Player commands are posted to one HandlerThread, so they run in call order off the caller's
 * thread. redraw and setSurface run directly on the caller's thread.
 */
class PlayerWrapper(val player: AliPlayer) {
    /**
     * The thread is started at construction so its looper exists when the handler is created next.
     */
    private val thread = HandlerThread("AliPlayerWrapper").apply {
        start()
    }

    private val handler = Handler(thread.looper)

    fun reset2() {
        handler.post {
            player.reset()
        }
    }

    fun prepare2() {
        handler.post {
            player.prepare()
        }
    }

    fun release2() {
        handler.post {
            player.release()
            // quitSafely lets messages already queued run first; anything posted afterwards is not
            // delivered.
            thread.quitSafely()
        }
    }

    fun stop2() {
        handler.post {
            player.stop()
        }
    }

    fun start2() {
        handler.post {
            player.start()
        }
    }

    fun pause2() {
        handler.post {
            player.pause()
        }
    }

    fun seekTo2(position: Long) {
        handler.post {
            player.seekTo(position, IPlayer.SeekMode.Accurate)
        }
    }

    fun redraw() {
        player.redraw()
    }

    /**
     * When rotated is true, the mode switches from ROTATE_270 back to ROTATE_0 and any other mode
     * is left unchanged. When rotated is false, the mode is always set to ROTATE_270.
     */
    fun setRotated(rotated: Boolean) {
        handler.post {
            if (rotated) {
                if (player.rotateMode== IPlayer.RotateMode.ROTATE_270){
                    player.rotateMode= IPlayer.RotateMode.ROTATE_0
                }
            } else {
                player.rotateMode = IPlayer.RotateMode.ROTATE_270
            }
        }
    }

    fun setDataSource(auth: VidAuth) {
        handler.post {
            player.setDataSource(auth)
        }
    }

    fun setSurface(surface: Surface?) {
        player.setSurface(surface)
    }
}

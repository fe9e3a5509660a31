/*
 * Full-screen task video player that picks one of two players from its launch extras. When a vid
 * is present, the layout's VideoPlayView is shown with its own controls hidden and given a
 * CommonVideoModel. Otherwise the local VideoView gets a controller built from error, prepare,
 * complete and VOD control components and plays videoPath. The start launcher writes the four
 * extras that onCreate reads back under the same keys. Lifecycle callbacks pause, resume, restore
 * and release the players, and tapping the close button or the root layout finishes the activity.
 */
package com.nortania.modules.train.exercise.page

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.component.activity.BusinessBaseActivity
import com.nortania.modules.home.business.video.PlaybackListener
import com.nortania.modules.home.business.video.VideoPlayView
import com.nortania.modules.home.business.video.model.CommonVideoModel
import com.nortania.modules.train.exercise.controller.CompleteView
import com.nortania.modules.train.exercise.controller.VodControlView
import com.nortania.modules.train.live.controller.ErrorView
import com.nortania.modules.train.live.controller.PrepareView
import com.nortania.modules.train.live.controller.StandardVideoController
import com.nortania.sk.R

import xyz.doikki.videoplayer.player.VideoView

class TaskVideoActivity : BusinessBaseActivity() {


    /**
     * A null or empty vid sends onCreate into the local-player branch.
     */
    private var vid: String? = null
    /**
     * Passed to the local VideoView through setUrl; unused in the vid branch.
     */
    private var videoPath: String? = null
    /**
     * Used only as a thumbnail fallback, parsed to a Uri, when coverUrl is null or empty.
     */
    private var videoUri: String? = null
    /**
     * Goes into CommonVideoModel in the vid branch, or becomes the prepare view's thumbnail in the
     * local branch.
     */
    private var coverUrl: String? = null

    /**
     * Assigned only in the local branch, so it stays null when a vid is given.
     */
    private var vodControlView: VodControlView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys must match the ones written by start, or every field reads null.
        vid = intent.getStringExtra("vid")
        videoPath = intent.getStringExtra("videoPath")
        videoUri = intent.getStringExtra("videoUri")
        coverUrl = intent.getStringExtra("coverUrl")
        setContentView(R.layout.activity_exercise_chat_video_task)

        // 有 vid 時使用 taskVideoView；否則以本地路徑播放（localVideoView）
        if (!vid.isNullOrEmpty()) {
            findViewById<VideoPlayView>(R.id.taskVideoView).visibility = View.VISIBLE
            findViewById<VideoView>(R.id.localVideoView).visibility = View.GONE
            findViewById<VideoPlayView>(R.id.taskVideoView).setControlsVisibility(View.GONE)
            findViewById<VideoPlayView>(R.id.taskVideoView).setVideo(
                CommonVideoModel(vid, coverUrl), 0, "task_video"
            )
            // Every listener method is a no-op, so play, pause and position events change nothing
            // here.
            findViewById<VideoPlayView>(R.id.taskVideoView).setPlaybackListener(object : PlaybackListener {
                override fun onPlay() = Unit
                override fun onPause() = Unit
                override fun onPositionChanged(positionMs: Long) = Unit
            })
        } else {
            findViewById<VideoPlayView>(R.id.taskVideoView).visibility = View.GONE
            findViewById<VideoView>(R.id.localVideoView).visibility = View.VISIBLE
            val videoController = StandardVideoController(this)
            val errorView = ErrorView(this)
            videoController.addControlComponent(errorView)
            val prepareView = PrepareView(this)
            prepareView.setClickStart()
            val thumb: ImageView = prepareView.findViewById(R.id.thumbVideo)
            val thumbValue = if (!coverUrl.isNullOrEmpty()) coverUrl else videoUri?.let { Uri.parse(it) }
            Glide.with(this).load(thumbValue).into(thumb)
            prepareView.findViewById<View>(R.id.thumbMantle).visibility = View.VISIBLE
            videoController.addControlComponent(prepareView)
            videoController.addControlComponent(CompleteView(this))
            vodControlView = VodControlView(this)
            // Non-null here because it was assigned on the line above.
            videoController.addControlComponent(vodControlView!!)
            findViewById<VideoView>(R.id.localVideoView).setVideoController(videoController)
            // The local player plays videoPath, while videoUri only feeds the thumbnail.
            findViewById<VideoView>(R.id.localVideoView).setUrl(videoPath)
        }
        // The close button and the root layout both finish the activity through the interval click
        // listener.
        findViewById<Button>(R.id.taskVideoCloseBtn).setIntervalClickListener {
            finish()
        }
        findViewById<FrameLayout>(R.id.posterVideoRoot).setIntervalClickListener {
            finish()
        }
    }

    /**
     * Both players are in the layout, and onCreate only hides the unused one, so both are released
     * whichever branch ran.
     */
    override fun onDestroy() {
        // 釋放點播播放器
        if (findViewById<VideoPlayView>(R.id.taskVideoView) != null) {
            findViewById<VideoPlayView>(R.id.taskVideoView).releasePlayer()
            // After release, the view is detached from its parent if it still has one.
            if (findViewById<VideoPlayView>(R.id.taskVideoView).parent != null) {
                (findViewById<VideoPlayView>(R.id.taskVideoView).parent as ViewGroup).removeView(findViewById<VideoPlayView>(R.id.taskVideoView))
            }
        }

        // 釋放本地影片播放器
        if (findViewById<VideoView>(R.id.localVideoView) != null) {
            findViewById<VideoView>(R.id.localVideoView).release()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // When currentPlayState equals 1, the local player is released before pause is called; in
        // other states it is only paused.
        if (findViewById<VideoView>(R.id.localVideoView)!!.currentPlayState == 1) {
            findViewById<VideoView>(R.id.localVideoView)!!.release()
        }
        // 暫停本地影片播放
        if (findViewById<VideoView>(R.id.localVideoView) != null) {
            findViewById<VideoView>(R.id.localVideoView).pause()
        }
    }

    /**
     * Resume is called on the local VideoView in both branches, even when it is hidden.
     */
    override fun onResume() {
        super.onResume()
        // 恢復本地影片播放
        if (findViewById<VideoView>(R.id.localVideoView) != null) {
            findViewById<VideoView>(R.id.localVideoView).resume()
        }
    }

    /**
     * restorePlayback runs on the VideoPlayView before the base onStop, in both branches.
     */
    override fun onStop() {
        if (findViewById<VideoPlayView>(R.id.taskVideoView) != null) {
            findViewById<VideoPlayView>(R.id.taskVideoView).restorePlayback()
        }
        super.onStop()
    }

    /**
     * Every argument except context defaults to null, so a call with only a context opens the
     * local branch with no path.
     */
    companion object VideoLauncher {
        fun start(
            context: Context,
            vid: String? = null,
            coverUrl: String? = null,
            videoPath: String? = null,
            videoUri: String? = null
        ) {
            val intent = Intent(context, TaskVideoActivity::class.java)
            // Null values are still put, and onCreate reads them back as null.
            intent.putExtra("vid", vid)
            intent.putExtra("videoPath", videoPath)
            intent.putExtra("videoUri", videoUri)
            intent.putExtra("coverUrl", coverUrl)
            context.startActivity(intent)
        }
    }
}

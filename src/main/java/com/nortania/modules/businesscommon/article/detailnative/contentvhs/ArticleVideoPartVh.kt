/*
 * Plays a video embedded in an article inside a VideoPlayView. onBind asks HttpClient for view
 * authorisation for the presenter's url, unless a result for that same url is already held. On
 * success it stores the result and url, gives the player the video id and cover with a start
 * position of 0, and copies playback position changes into the presenter. On failure it shows a
 * toast. onViewRecycled restores playback, onDestroy releases the player and detaches the view,
 * and onBindArea suspends or restores playback for partial-update payloads.
 */
package com.nortania.modules.businesscommon.article.detailnative.contentvhs

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.modules.home.business.video.PlaybackListener
import com.nortania.modules.home.business.video.VideoPlayView
import com.nortania.modules.home.business.video.model.CommonVideoModel
import com.nortania.modules.home.business.video.model.VideoInfoRequest
import com.nortania.modules.home.business.video.model.ViewAuthModel
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.nortania.sk.R

class ArticleVideoPartVh(val context: Context, parent: ViewGroup) :
    BaseVh<ArticleVideoPartPresenter>(context, parent, R.layout.article_video_part_item) {

    /**
     * Non-null once the auth request succeeds, after which onBind skips fetching again for the same url.
     */
    var workResult: ViewAuthModel? = null
    /**
     * The url that workResult was fetched for. onBind compares it with the presenter's url, so a
     * holder rebound to another video fetches again.
     */
    private var workUrl: String? = null
    override fun onDestroy() {
        containerView.findViewById<VideoPlayView>(R.id.videoFrame).releasePlayer()
        if (containerView.findViewById<VideoPlayView>(R.id.videoFrame).parent != null) {
            // Exceptions from the cast or from removeView are caught and ignored, so
            // super.onDestroy still runs after the player has been released.
            try {
                (containerView.findViewById<VideoPlayView>(R.id.videoFrame).parent as ViewGroup).removeView(
                    containerView.findViewById<VideoPlayView>(
                        R.id.videoFrame
                    )
                )
            } catch (ex: Exception) {

            }
        }
        super.onDestroy()
    }

    override fun onViewRecycled() {
        containerView.findViewById<VideoPlayView>(R.id.videoFrame).restorePlayback()
        super.onViewRecycled()
    }

    override fun onBind(presenter: ArticleVideoPartPresenter?, position: Int) {
        // Example: on the first bind workResult is null, so a request is sent. A rebind with the
        // same url after a success skips the request, and a rebind with a different url sends a
        // new one. While a request is still pending, workResult is still null, so another bind
        // sends a second request.
        if (workResult == null || workUrl != presenter?.url) {
            // Controls are hidden before a new request starts, and the player is resumed.
            containerView.findViewById<VideoPlayView>(R.id.videoFrame)
                .setControlsVisibility(View.GONE)
            containerView.findViewById<VideoPlayView>(R.id.videoFrame).onResume()
            HttpClient.getInstance()
                .send<ViewAuthModel>(
                    VideoInfoRequest(
                        presenter?.url
                    ), object : BusinessCallback<ViewAuthModel>() {
                override fun onError(
                    client: Exception?,
                    response: BusinessRequestException?
                ) {
                    // A non-empty server message is shown as it is. A null or empty message falls
                    // back to the video-load-failed string.
                    if (response?.msg?.isNotEmpty() == true) {
                        ArenaToast.toast(response.msg)
                    } else {
                        ArenaToast.toast(R.string.my_task_dynamics_video_load_failed)
                    }
                }

                override fun onSuccess(result: ViewAuthModel?) {
                    // The result and url are stored before the player is set up, so later binds
                    // for the same url skip the request.
                    workResult = result
                    workUrl = presenter?.url
                    containerView.findViewById<VideoPlayView>(R.id.videoFrame)
                        .setVideo(
                            CommonVideoModel(result?.videoId, result?.coverUrl),
                            0L,
                            "task_video"
                        )
                    containerView.findViewById<VideoPlayView>(R.id.videoFrame)
                        .setPlaybackListener(object : PlaybackListener {
                            // Play and pause events are ignored. Only position changes are
                            // recorded.
                            override fun onPlay() {

                            }

                            override fun onPause() {

                            }

                            override fun onPositionChanged(position: Long) {
                                // Writes each position into the presenter, which outlives this
                                // holder's binding.
                                presenter?.position = position
                            }
                        })
                }
            })
        }
    }

    // Payload 101 suspends playback, 102 restores it
    override fun onBindArea(data: ArticleVideoPartPresenter?, position: Int, payloads: MutableList<Any>?) {
        // A null payload list counts as size 0 and does nothing. Payloads are handled in order, so
        // [101, 102] ends with playback restored. Any other value is ignored.
        if (payloads?.size ?: 0 > 0) {
            payloads?.forEach {
                if (it == 101) {
                    containerView.findViewById<VideoPlayView>(R.id.videoFrame).suspendPlayback()
                }else if (it == 102){
                    containerView.findViewById<VideoPlayView>(R.id.videoFrame).restorePlayback()
                }
            }
        }
    }
}

/*
 * Polls a server for score notices on its own background thread and shows them one at a time as
 * toasts on the main thread. The worker handler runs pollScores, which requests notices using
 * lastNoticeId and posts the returned list to the main handler. The main handler appends the list
 * to noticeList, shows one entry and re-posts itself every 2 s until the queue is empty.
 * noticeList is only touched on the main thread, while lastNoticeId is shared between the worker
 * thread and the login callback. Polling begins with start(), and resetPolling() replaces any
 * pending poll with one due 500 ms later.
 */
package com.nortania.modules.global.scorenotice

import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import com.nortania.core.component.activity.GlobalActivityMonitorDelegate
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.global.DeviceInfoState
import com.nortania.modules.global.scorenotice.model.ScoreNoticeItemModel
import com.nortania.modules.global.scorenotice.model.ScoreNoticeRequest
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.yanzhenjie.nohttp.rest.RestResponse

class ScoreNoticeManager private constructor() {

    private val workerThread = HandlerThread("ScoreNoticeManager")

    /**
     * Written by the worker thread and by the login callback, and Volatile makes each write
     * visible to the next poll.
     */
    @Volatile
    private var lastNoticeId: Int? = null

    internal val listeners = ArrayList<ScoreNoticeListener>()

    /**
     * Must run before workerHandler below reads the looper, because Kotlin runs initializers and
     * init blocks in declaration order.
     */
    init {
        workerThread.start()
    }

    private val workerHandler = object : Handler(workerThread.looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // MSG_WHAT_POLL_DELAY shares the value 1 with MSG_WHAT_NEXT_QUERY, so the message
                // from resetPolling also lands here.
                MSG_WHAT_POLL_COUNT_DOWN, MSG_WHAT_NEXT_QUERY -> {
                    pollScores()
                }
            }
        }
    }

    private val mainHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                // Even when the append fails, whatever is already queued still gets shown.
                MSG_WHAT_POLL_RES_COUNT_DOWN -> {
                    try {
                        appendNotices(msg)
                    } catch (e: Exception) {
                    }
                    showNextNotice()
                }
                MSG_WHAT_REQUEST_NEXT_DELAY -> {
                    showNextNotice()
                }
            }
        }
    }

    private val noticeList = ArrayList<ScoreNoticeItemModel>()


    /**
     * With no active activity or the screen off, nothing is removed and the queue is retried 2 s
     * later. The retry chain stops once the list is empty.
     */
    private fun showNextNotice() {
        if (GlobalActivityMonitorDelegate.getInstance().hasActiveActivity()
            && DeviceInfoState.isScreenOn()
            && noticeList.isNotEmpty()
        ) {
            val scoreNoticeItemModel = noticeList.removeAt(0)
            ArenaToast.toastScore(scoreNoticeItemModel.getMsg())
        }

        if (noticeList.isNotEmpty()) {
            scheduleQuery()
        }
    }

    private fun appendNotices(msg: Message?) {

        msg?.obj?.let { items ->
            (items as? List<ScoreNoticeItemModel>)?.let { scoreNoticeList ->

                if (!scoreNoticeList.isEmpty()) {

                    val size = noticeList.size
                    // Trims a backlog of more than five before appending: with 6 queued, only
                    // indices 3 and 4 stay.
                    if (size > 5) {

                        // copied so the kept items survive clearing the backing list
                        val subList = ArrayList(noticeList.subList(size - 3, size - 1))
                        this.noticeList.clear()
                        this.noticeList.addAll(subList)
                    }
                    noticeList.addAll(scoreNoticeList)
                }
            }
        }
    }

    /**
     * Runs on the worker thread and schedules the next run only if no poll is pending, so a single
     * chain stays alive.
     */
    private fun pollScores() {
        try {
            // Blocks the worker thread for the network call. If it throws, the next poll is still
            // scheduled below.
            fetchNotices()
        } catch (e: Exception) {
        }
        // 避免重复触发轮询
        if (!workerHandler.hasMessages(MSG_WHAT_POLL_COUNT_DOWN)
            && !workerHandler.hasMessages(MSG_WHAT_NEXT_QUERY)
        ) {
            schedulePoll()
        }
    }

    private fun schedulePoll() {
        workerHandler.sendMessageDelayed(
            workerHandler.obtainMessage(MSG_WHAT_POLL_COUNT_DOWN),
            DELAY_MESSAGE_POLL
        )
    }

    private fun dispatchNotices(list: List<ScoreNoticeItemModel>) {
        val msg = mainHandler.obtainMessage(MSG_WHAT_POLL_RES_COUNT_DOWN, list)
        mainHandler.sendMessage(msg)
    }

    private fun schedulePollSoon() {
        workerHandler.sendMessageDelayed(
            workerHandler.obtainMessage(MSG_WHAT_POLL_DELAY),
            DELAY_POLL_SOON
        )
    }

    /**
     * The hasMessages check keeps at most one retry pending, so repeated calls do not speed up the
     * display rate.
     */
    private fun scheduleQuery() {
        if (!mainHandler.hasMessages(MSG_WHAT_REQUEST_NEXT_DELAY)) {
            val msg = mainHandler.obtainMessage(MSG_WHAT_REQUEST_NEXT_DELAY)
            mainHandler.sendMessageDelayed(msg, DELAY_QUERY_SOON)
        }
    }

    /**
     * Dispatches nothing when logged out or when the response is null or unsuccessful, but the
     * polling itself keeps running.
     */
    private fun fetchNotices() {
        if (!UserLoginManager.instance.isLoggedIn()) {
            return
        }
        val req = ScoreNoticeRequest(lastNoticeId)
        val type = ScoreNoticeItemModel.getListType()
        val response: RestResponse<List<ScoreNoticeItemModel>>? =
            HttpClient.getInstance().execute(req, type)
        val listScoreEntry =
            if (response != null && response.isSucceed()) response.get() else null

        listScoreEntry?.let { list ->
            list.getOrNull(0)?.id?.let { lastNoticeId = it.toInt() }
            // The list is reversed, so the item that set the cursor is queued and shown last in
            // its batch.
            dispatchNotices(list.reversed())
        }
    }

    /**
     * Drops pending polls so the next one runs 500 ms from now instead of up to 10 s later.
     */
    fun resetPolling() {
        if (workerHandler.hasMessages(MSG_WHAT_POLL_COUNT_DOWN)) {
            workerHandler.removeMessages(MSG_WHAT_POLL_COUNT_DOWN)
        }

        if (workerHandler.hasMessages(MSG_WHAT_NEXT_QUERY)) {
            workerHandler.removeMessages(MSG_WHAT_NEXT_QUERY)
        }
        schedulePollSoon()
    }

    fun start() {

        // Each change in login state clears the cursor, so the next request is sent with null.
        UserLoginManager.instance.addObserver(object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(loggedIn: Boolean) {
                super.onLoginStateChanged(loggedIn)
                lastNoticeId = null
            }
        })
        // The first poll runs 10 s after start.
        schedulePoll()
    }

    companion object ScoreNoticeCompanion {

        /**
         * A synchronized lazy builds exactly one manager, and so one worker thread, even when
         * several threads reach it first.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ScoreNoticeManager() }

        /**
         * Delays are in milliseconds, as Handler.sendMessageDelayed expects.
         */
        const val DELAY_POLL_SOON = 500L
        const val DELAY_QUERY_SOON = 2000L
        const val DELAY_MESSAGE_POLL = 10000L
        const val MSG_WHAT_POLL_COUNT_DOWN = 2
        const val MSG_WHAT_NEXT_QUERY = 1
        const val MSG_WHAT_REQUEST_NEXT_DELAY = 12
        const val MSG_WHAT_POLL_RES_COUNT_DOWN = 11
        const val MSG_WHAT_POLL_DELAY = 1

        val instance: ScoreNoticeManager by instanceLazy
    }
}

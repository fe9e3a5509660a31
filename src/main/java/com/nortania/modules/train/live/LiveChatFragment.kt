/*
 * Hosts the chat panel of a live session: a message list, a like button with a running count, a
 * pinned top message, a bottom tool row and a shopping-cart dialog. LiveChatPresenter loads
 * history and current messages and reports back through the LiveChatView callbacks; live pushes
 * arrive from the MQTT live-chat subscription through LiveEventBus and are either handled here or
 * passed to the presenter. The list joins two adapters through GroupAdapter: loaded history in
 * messageAdapter, then messages pushed during the session in pendingMessageAdapter. setup must run
 * before the view is created, because liveId is read when the presenter is built and when the MQTT
 * subscription starts.
 */
package com.nortania.modules.train.live

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.iwgang.countdownview.CustomCountDownTimer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.groupadapter.ChildAdapter
import com.nortania.core.view.rv.groupadapter.GroupAdapter
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.businesscommon.input.ChatInputActivity
import com.nortania.modules.main.service.model.CommonTabModel
import com.nortania.modules.mine.business.vmanager.model.CommonImageUploadResp
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.mqtt.MqttManager
import com.nortania.modules.train.exercise.model.ChatMessageContentModel
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel
import com.nortania.modules.train.live.chat.LiveChatPresenter
import com.nortania.modules.train.live.model.LiveBasicModel
import com.nortania.modules.train.live.model.ShopCarModel
import com.nortania.modules.train.live.tools.PraiseView
import com.nortania.modules.train.live.tools.ShopCarDialog
import com.nortania.modules.train.live.tools.TeacherMsgManagerDialog
import com.nortania.modules.train.live.tools.TeacherUserManagerDialog
import com.nortania.modules.train.live.tools.TopMsgView
import com.nortania.modules.train.live.vhs.BottomToolsPresenter
import com.nortania.modules.train.live.vhs.LiveMessagePresenter
import com.nortania.sk.R

/**
 * resumeListener is called with true just before the text input activity opens.
 */
class LiveChatFragment(val resumeListener: (Boolean) -> Unit = {}) : BaseFragment(), LiveChatView {

    override fun getLayoutId(): Int {
        return R.layout.fragment_live_chat
    }

    private var liveId: String? = null
    private var presenter: LiveChatPresenter? = null
    // Mirrors whether liveBottomList is shown, so the more icon can toggle it.
    private var bottomListVisible = false
    private var shopCarList: List<ShopCarModel>? = null
    private var liveInfo: LiveBasicModel? = null
    // Baseline for playPraiseAnimation: the like count it last saw, compared with each new count
    // to decide whether to animate.
    private var lastLikeCount: Int? = null
    private var praiseTimer: CustomCountDownTimer? = null
    // Likes tapped locally and not yet sent; flushed as one praiseLive call when likeCountdown
    // finishes.
    private var pendingLikeCount = 0
    private var likeCountdown: CustomCountDownTimer? = null
    private var topMsgCountdown: CustomCountDownTimer? = null
    // True while a pinned message is on screen; other "top" pushes are ignored until its countdown
    // ends.
    private var topMsgShowing = false

    private val messageAdapter = ChildAdapter()
    private val pendingMessageAdapter = ChildAdapter()
    private val toolsAdapter = CommonSelfRefreshAdapter()

    // Order matters: the adapters and scroll listener are wired before the presenter starts
    // loading, and attachView runs before loadInitialData so the presenter's callbacks have a view
    // to reach.
    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        val groupAdapter = GroupAdapter()
        groupAdapter.addChildAdapter(messageAdapter)
        groupAdapter.addChildAdapter(pendingMessageAdapter)
        val mRv = requireView().findViewById<ArenaRecyclerView>(R.id.liveChatMessageList)
        mRv?.let { rv ->
            rv.isNestedScrollingEnabled = false
            rv.adapter = groupAdapter
            rv.layoutManager = LinearLayoutManager(rv.context)
            // Adds an 8dp gap between chat items.
            rv.addItemDecoration(
                RvMiddleItemGap(
                    DpiUtil.dp2px(8f), false, 0, 0, 0, true,
                    null, true
                )
            )
            val lm = rv.layoutManager as LinearLayoutManager
            rv.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    // Loads older history once scrolling stops near the top. Example: with 20
                    // loaded messages and the first fully visible item at position 2, loadMore
                    // runs. At position 3, or with only 5 messages, it does not. Older messages
                    // come back through onHistoryLoaded.
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val firstPos = lm.findFirstCompletelyVisibleItemPosition()
                            if (messageAdapter.dataList.size > 5 && firstPos < 3) {
                                presenter?.loadMore()
                            }
                        }
                    }
                }
            )
        }
        // An image upload result posted to "page_live_chat" is forwarded to blockUser only when
        // upResult is true.
        LiveEventBus
            .get("page_live_chat", CommonImageUploadResp::class.java)
            .observe(viewLifecycleOwner, Observer {
                if (it?.upResult == true) {
                    presenter?.blockUser(it.imagePath)
                }
            })
        val mList = requireView().findViewById<RecyclerView>(R.id.liveBottomList)
        mList?.adapter = toolsAdapter
        // The first callback opens the user management dialog and the second opens the message
        // management dialog, each only when liveInfo says the viewer is the teacher. Otherwise
        // nothing happens.
        val chatPresenter = LiveChatPresenter(liveId, {
            liveInfo?.takeIf { it.isTeacher() }?.let { _ ->
                showUserManagerDialog(it)
            }

        }, {
            liveInfo?.takeIf { it.isTeacher() }?.let { _ ->
                showMsgManagerDialog(it)
            }

        })
        chatPresenter.attachView(this)
        chatPresenter.loadInitialData()
        presenter = chatPresenter
        val mTv = requireView().findViewById<TextView>(R.id.liveChatInputView)
        mTv?.setIntervalClickListener {
            resumeListener.invoke(true)
            ChatInputActivity
                .startForResult(this, "chat_type_live", liveId, "")
        }
        val mMoreIv = requireView().findViewById<ImageView>(R.id.liveChatMoreIcon)
        mMoreIv?.setIntervalClickListener {
            if (bottomListVisible) {
                bottomListVisible = false
                requireView().findViewById<ViewGroup?>(R.id.liveBottomList)?.isVisible = false
            } else {
                bottomListVisible = true
                requireView().findViewById<ViewGroup?>(R.id.liveBottomList)?.isVisible = true
            }
        }
        val mShopCarIv = requireView().findViewById<ImageView>(R.id.liveChatShopCar)
        mShopCarIv?.setIntervalClickListener {
            showShopCarDialog(false)
        }
        val mPraiseIv = requireView().findViewById<ImageView>(R.id.liveChatPraise)
        mPraiseIv?.setIntervalClickListener(0) {
            onLikeTapped()
        }
        // Subscribes to this live's chat topic; onDestroyView unsubscribes with the same liveId.
        MqttManager.instance.subscribeLiveChat(liveId)
        LiveEventBus.get(
            "baike_live_chat/message/"
                    + liveId, ExerciseChatMessageModel::class.java)
            .observe(viewLifecycleOwner, Observer {
                // "del_msg" and "del_all_msg" are first recorded with the presenter and then
                // removed from both lists on screen. Any other type is treated as a new chat
                // message for the presenter.
                when (it.message_type) {
                    "top" -> {
                        showTopMessage(it.content)
                    }
                    "del_msg" -> {
                        presenter?.addDeletedMessageId(it.content?.msg_id)
                        removeMessageById(it.content?.msg_id)
                    }
                    "del_all_msg" -> {
                        presenter?.addBlockedUserId(it.content?.uid)
                        removeUserMessages(it.content?.uid)
                    }
                    else -> {
                        presenter?.onNewMessage(it)
                    }
                }
            })
        val mPraiseView = requireView().findViewById<PraiseView>(R.id.livePraiseView)
        mPraiseView?.apply {
            setTriggerBtnWH(DpiUtil.dp2px(50f), DpiUtil.dp2px(50f))
            addPraise()
        }
    }

    // History is older than the loaded messages, so it is inserted at the front and the scroll
    // position is left alone.
    override fun onHistoryLoaded(list: List<Any>) {
        if (list.isNotEmpty()) {
            messageAdapter.insertList(0, list)
        }
    }

    // Uses liveInfo passed earlier through setup or setLiveInfo. Setting lastLikeCount to the
    // current count first means the next updateLiveInfo only animates likes added after this
    // point.
    override fun onShopCarLoaded(shopList: List<ShopCarModel>?) {
        lastLikeCount = liveInfo?.likeNum
        updateLikeCount(liveInfo?.likeNum)
        renderBottomTools(liveInfo?.bottomTab)
        shopCarList = shopList
    }

    // An empty result leaves the list unchanged; a non-empty one replaces messageAdapter's
    // contents and scrolls to the end.
    override fun onMessagesLoaded(list: List<Any>) {
        if (list.isNotEmpty()) {
            messageAdapter.setDataList(list)
            scrollToLatestMessage()
        }
    }

    // Appends one new item and auto-scrolls only if the reader was already at the bottom or the
    // message is their own.
    override fun onPendingMessage(presenter: Any?) {
        presenter?.also {
            val mRv = requireView().findViewById<RecyclerView>(R.id.liveChatMessageList)
            val lm = mRv.layoutManager as LinearLayoutManager
            val lastPosition = lm.findLastVisibleItemPosition()
            // itemCount is read before the append, so it covers the list without the new item.
            // Example: with 20 items, a last visible position of 19 or 18 scrolls, and 15 does
            // not.
            val count = lm.itemCount
            var shouldScroll = false
            if (lastPosition == count - 1 || lastPosition == lm.itemCount - 1 - 1) {
                shouldScroll = true
            }
            if (it is LiveMessagePresenter) {
                if (it.itemData.user_info?.uid == UserLoginManager.instance.uid) {
                    shouldScroll = true
                }
            }
            pendingMessageAdapter.append(it)
            if (shouldScroll) {
                this.scrollToLatestMessage()
            }
        }


    }

    // Animates for any rise over lastLikeCount, then updates the shown count only if the server
    // value is higher. This keeps locally tapped likes that the server does not yet reflect.
    // Example: the view shows 12 after taps and the server reports 10, so 12 stays.
    override fun updateLiveInfo(liveInfo: LiveBasicModel?) {
        playPraiseAnimation(liveInfo?.likeNum)
        val mLikeCount = requireView().findViewById<TextView>(R.id.liveLikeCountView)
        val likeText = mLikeCount?.text?.toString()
        val originLikeCount = if (likeText.isNullOrEmpty()) 0 else likeText.toInt()
        var newLikeCount = liveInfo?.likeNum ?: 0;
        if (newLikeCount > originLikeCount) {
            mLikeCount?.text = newLikeCount.toString()
        }
    }

    // Stores the info first, so later teacher checks and onShopCarLoaded use the new model.
    fun setLiveInfo(liveInfo: LiveBasicModel?) {
        this@LiveChatFragment.liveInfo = liveInfo

        updateLiveInfo(liveInfo)
    }

    // Only stores the values; call it before the view is created.
    fun setup(liveId: String?, liveInfo: LiveBasicModel?) {
        this@LiveChatFragment.liveId = liveId
        this@LiveChatFragment.liveInfo = liveInfo
    }

    private fun showMsgManagerDialog(msg: ExerciseChatMessageModel) {
        val dialog = TeacherMsgManagerDialog(
            requireContext(), msg, { uid ->
                presenter?.forbidUserSpeech(uid)
            }, { uid ->
                presenter?.deleteMessage(uid)
            }
        )
        if (isSafeState()) {
            dialog.show()
        }
    }

    private fun showUserManagerDialog(msg: ExerciseChatMessageModel) {
        val dialog = TeacherUserManagerDialog(
            requireContext(), msg, { isCancel, uid ->
                presenter?.setUserSpeechBan(isCancel, uid)
            }, { uid ->
                presenter?.deleteUserMessages(uid)
            }
        )
        if (isSafeState()) {
            dialog.show()
        }
    }


    // An empty or null tab list keeps whatever tools are already shown.
    private fun renderBottomTools(bottomTab: List<CommonTabModel>?) {
        if (bottomTab.isNullOrEmpty()) {
            return
        }
        val mRv = requireView().findViewById<RecyclerView>(R.id.liveBottomList)
        // Sets one grid column per tab, so all tools sit in a single row.
        mRv.layoutManager = GridLayoutManager(context, bottomTab.size)
        val toolsDataList = ArrayList<Any>()
        toolsDataList.addAll(bottomTab.map {
            BottomToolsPresenter(it) {
                showShopCarDialog(true)
            }
        })
        toolsAdapter.setDataList(toolsDataList)
    }

    // Tool entries open the dialog with true and the cart icon with false; both send a chosen item
    // to addGoodsToCart.
    private fun showShopCarDialog(showData: Boolean) {
        if (showData) {
            ShopCarDialog(requireContext(), true, shopCarList) {
                presenter?.addGoodsToCart(it)
            }.show(requireFragmentManager(), "shopCar")
        } else {
            ShopCarDialog(requireContext(), false, shopCarList) {
                presenter?.addGoodsToCart(it)
            }.show(requireFragmentManager(), "shopCar")
        }
    }

    // A zero or null count hides the counter instead of showing 0.
    private fun updateLikeCount(likeCount: Int?) {
        val finalLikeCount = likeCount ?: 0
        if (finalLikeCount > 0) {
            requireView().findViewById<TextView>(R.id.liveLikeCountView)?.isVisible = true
            requireView().findViewById<TextView>(R.id.liveLikeCountView)?.text =
                finalLikeCount.toString()
        } else {
            requireView().findViewById<TextView>(R.id.liveLikeCountView)?.isVisible = false
        }
    }


    // Updates the counter at once and batches the network call. Each tap cancels the running
    // countdown and starts a new one-second countdown, so a burst of taps sends one praiseLive
    // with the total. Example: three taps 300ms apart lead to praiseLive(3) one second after the
    // last tap.
    @SuppressLint("SetTextI18n")
    private fun onLikeTapped() {
        val likeText =
            requireView().findViewById<TextView>(R.id.liveLikeCountView)?.text?.toString()
        // An empty counter counts as 0, so the first tap shows 1.
        val originLikeCount = if (likeText.isNullOrEmpty()) 0 else likeText.toInt()
        requireView().findViewById<TextView>(R.id.liveLikeCountView)?.isVisible = true
        requireView().findViewById<TextView>(R.id.liveLikeCountView)?.text =
            (originLikeCount + 1).toString()
        requireView().findViewById<PraiseView>(R.id.livePraiseView)?.addPraise()
        likeCountdown?.also {
            it.stop()
            likeCountdown = null
        }
        pendingLikeCount += 1
        startLikeCountdown()
    }

    private fun startLikeCountdown() {
        // The 1000ms length is the quiet period after the last tap before likes are sent.
        likeCountdown = object : CustomCountDownTimer(1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                // After the fragment is no longer in a safe state the batch is not sent;
                // onDestroyView also stops this timer.
                if (isUnSafeState()) {
                    return
                }
                presenter?.praiseLive(pendingLikeCount)
                pendingLikeCount = 0

            }

        }
        likeCountdown?.start()
    }

    // Shows a pinned message for top_time seconds, defaulting to 3, then hides its layout.
    // Example: with top_time null the countdown is 3000ms.
    private fun showTopMessage(msg: ChatMessageContentModel?) {
        if (topMsgShowing) {
            return
        }
        msg?.also {
            requireView().findViewById<FrameLayout>(R.id.liveTopMsgLayout)?.isVisible = true
            requireView().findViewById<TopMsgView>(R.id.liveTopMsgView)?.setViewData(it)
            // This is the only place that sets topMsgShowing to true, and only after its timer has
            // started.
            val topTime = it.top_time ?: 3
            val countDown = object : CustomCountDownTimer(topTime * 1000L, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    if (isUnSafeState()) {
                        return
                    }
                }

                override fun onFinish() {
                    if (isUnSafeState()) {
                        return
                    }
                    topMsgShowing = false
                    requireView().findViewById<FrameLayout>(R.id.liveTopMsgLayout)?.isVisible = false

                }
            }
            topMsgCountdown = countDown
            countDown.start()
            topMsgShowing = true
        }

    }

    // When the count has risen, restarts a 2.5-second timer that adds a praise animation every
    // 500ms, then records the new count. Example: lastLikeCount 10 and likeCount 14 starts the
    // timer, and lastLikeCount becomes 14. A count of 14 again does nothing.
    private fun playPraiseAnimation(likeCount: Int?) {
        val finalLastLikeCount = lastLikeCount ?: 0
        val finalLastLike = likeCount ?: 0
        if (finalLastLike - finalLastLikeCount > 0) {
            praiseTimer?.stop()
            praiseTimer = null
            praiseTimer = object : CustomCountDownTimer(2500, 500) {
                override fun onTick(millisUntilFinished: Long) {
                    if (isUnSafeState()) {
                        return
                    }
                    this@LiveChatFragment.view?.findViewById<PraiseView>(R.id.livePraiseView)?.addPraise()
                }

                override fun onFinish() {
                }
            }
            praiseTimer?.start()
        }
        lastLikeCount = finalLastLike
    }

    // Stopping likeCountdown here means taps still waiting for their one-second flush are not
    // sent.
    override fun onDestroyView() {
        MqttManager.instance.unsubscribeLiveChat(liveId)
        presenter?.onDestroy()
        likeCountdown?.stop()
        likeCountdown = null
        super.onDestroyView()
    }

    // Posts the scroll so it runs after the list has laid out the new items. It counts items
    // across both adapters.
    private fun scrollToLatestMessage() {
        try {
            requireView().findViewById<ViewGroup>(R.id.liveChatMessageList)?.post {
                val mRv = view?.findViewById<RecyclerView>(R.id.liveChatMessageList)
                val itemsCount = mRv?.adapter?.itemCount ?: 0
                if (itemsCount > 0) {
                    mRv?.smoothScrollToPosition(itemsCount)
                    (mRv?.layoutManager as? LinearLayoutManager)?.scrollToPosition(itemsCount)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Walks each list backwards so removeSelf does not shift the indices still to be visited. It
    // checks both the loaded and the pending list.
    private fun removeMessageById(msgId: String?) {
        for (i in messageAdapter.dataList.size - 1 downTo 0) {
            val msg = messageAdapter.dataList[i]
            if (msg is LiveMessagePresenter) {
                if (msg.itemData?.message_id == msgId) {
                    msg.removeSelf()
                }
            }
        }
        for (i in pendingMessageAdapter.dataList.size - 1 downTo 0) {
            val msg = pendingMessageAdapter.dataList[i]
            if (msg is LiveMessagePresenter) {
                if (msg.itemData?.message_id == msgId) {
                    msg.removeSelf()
                }
            }
        }
    }

    // Works like removeMessageById, but matches on the sender's uid, so every message from that
    // user is removed from both lists.
    private fun removeUserMessages(uid: String?) {
        for (i in messageAdapter.dataList.size - 1 downTo 0) {
            val msg = messageAdapter.dataList[i]
            if (msg is LiveMessagePresenter) {
                if (msg.itemData?.user_info?.uid == uid) {
                    msg.removeSelf()
                }
            }
        }
        for (i in pendingMessageAdapter.dataList.size - 1 downTo 0) {
            val msg = pendingMessageAdapter.dataList[i]
            if (msg is LiveMessagePresenter) {
                if (msg.itemData?.user_info?.uid == uid) {
                    msg.removeSelf()
                }
            }
        }
    }
}

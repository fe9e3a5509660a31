/*
 * Shows a camp's group chat with a message list, two filter tabs, an input bar and a lock overlay
 * for users who may not view it. The host passes the detail through setExerciseInfo before the
 * view is created. initAfterCreate then builds an ExerciseChatPresenter, which loads history and
 * reports back through the ExerciseChatView callbacks (onHistoryLoaded, appendMessages,
 * prependMessages, onDetailRefreshed). Live messages come from an MQTT subscription relayed by
 * LiveEventBus on a per-group key, and each one is handed to the presenter along with the last
 * chat item. The campOnly flag is shared by the tab handler, the live observer and every refresh
 * and loadMore call.
 */
package com.nortania.modules.train.exercise.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jeremyliao.liveeventbus.LiveEventBus
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.global.BuildInfoState
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.setDefault
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businesscommon.input.ChatInputActivity
import com.nortania.modules.businesscommon.input.EmojiManager
import com.nortania.modules.match.business.soccer.model.CommonTab
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.platform.mqtt.MqttManager
import com.nortania.modules.train.exercise.contract.ExerciseChatPresenter
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel
import com.nortania.modules.train.exercise.model.ExerciseDetailModel
import com.nortania.modules.train.exercise.vh.ExerciseChatMessagePresenter
import com.nortania.modules.train.exercise.vh.ExerciseChatTabPresenter
import com.nortania.modules.train.exercise.vh.ExerciseWelcomePresenter

import com.nortania.sk.R
import kotlinx.android.synthetic.main.fragment_exercise_chat.*

class ExerciseChatFragment : BaseFragment(), ExerciseChatView {

    // Mirrors exerciseDetail.id and also keys the MQTT subscription and the LiveEventBus channel,
    // so it has to be set before initAfterCreate runs.
    private var groupId: String? = null
    private var exerciseDetail: ExerciseDetailModel? = null
    private val chatAdapter = CommonSelfRefreshAdapter()
    private val tabAdapter = CommonSelfRefreshAdapter()
    // Null until initAfterCreate, and every use goes through ?., so callbacks that arrive before
    // then do nothing.
    private var presenter: ExerciseChatContract.Presenter? = null
    // True while the trainer tab is selected, which limits the list to messages whose
    // message_source is "teacher".
    private var campOnly = false
    // Counts messages appended while the user is scrolled away from the bottom, and resets
    // whenever the list is brought back to the last item.
    private var newMessageCount = 0

    // Layout resource id of the chat page
    override fun getLayoutId(): Int = R.layout.fragment_exercise_chat

    // Call this before the view is created, because initAfterCreate reads groupId and
    // exerciseDetail only once.
    fun setExerciseInfo(exerciseInfo: ExerciseDetailModel?) {
        exerciseDetail = exerciseInfo
        groupId = exerciseInfo?.id
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // The overlay is hidden when canView is "1" or campType is "3". Its visibility later gates
        // the input bar and supplies the first refresh argument.
        exerciseLockFrame.visibility =
            if (exerciseDetail?.canView == "1" || exerciseDetail?.campType == "3") View.GONE else View.VISIBLE
        // Older messages are requested once the first fully visible index is at or below this
        // value: 10 in debug builds and 100 otherwise.
        val topLoadThreshold: Int = if (BuildInfoState.isDebug()) 10 else 100
        exerciseChatList?.let { list ->
            list.isNestedScrollingEnabled = false
            list.adapter = chatAdapter
            list.setDefault()
            list.layoutManager = LinearLayoutManager(list.context)
            val layoutManager = list.layoutManager as LinearLayoutManager
            list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Reaching the last item counts as having read everything, so the
                        // new-message banner and its count are cleared.
                        if (layoutManager.findLastVisibleItemPosition() == layoutManager.itemCount - 1) {
                            exerciseMoreMessageLayout.visibility = View.GONE
                            newMessageCount = 0
                        }
                        // This runs on every idle stop near the top; for example, with a threshold
                        // of 100, stopping at item 40 calls loadMore. Passing campOnly keeps older
                        // pages under the current filter.
                        if (layoutManager.findFirstCompletelyVisibleItemPosition() <= topLoadThreshold) {
                            presenter?.loadMore(campOnly)
                        }
                    }
                }
            })
        }
        val chatPresenter = ExerciseChatPresenter(groupId)
        chatPresenter.setView(this)
        chatPresenter.setDetail(exerciseDetail)
        // The first argument is true only when the lock overlay is hidden, that is, when the user
        // may view the chat.
        chatPresenter.refresh(exerciseLockFrame.visibility == View.GONE, campOnly)
        this.presenter = chatPresenter

        exerciseMoreMessageLayout.setIntervalClickListener {
            exerciseMoreMessageLayout.visibility = View.GONE
            scrollListToLatest()
        }

        bindInputClick()
        initWallTabs()

        // Bound with this fragment as the owner, so a login or logout while the page is open
        // reloads the detail, and onDetailRefreshed then reloads the history.
        UserLoginManager.instance.bindObserver(this, object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(isLogin: Boolean) {
                // Any login state change reloads the camp detail (not as a pull refresh).
                presenter?.loadDetail(false)
            }
        })

        MqttManager.instance.subscribeCampChat(groupId)
        LiveEventBus
            .get(
                "baike_camp_chat/message/$groupId",
                ExerciseChatMessageModel::class.java
            )
            .observe(
                viewLifecycleOwner,
                Observer { model ->
                    when (model.message_type) {
                        "welcome" -> {
                            // Welcome messages on the live channel are ignored.
                            return@Observer
                        }
                        else -> {
                            // In trainer mode, live messages that are not from a teacher are
                            // dropped before they reach the presenter, so they never enter the
                            // list.
                            if (campOnly) {
                                if (model.message_source == "teacher") {
                                    presenter?.onMessageReceived(
                                        findLastChatItem(),
                                        model
                                    )
                                }
                            } else {
                                presenter?.onMessageReceived(
                                    findLastChatItem(),
                                    model
                                )
                            }
                        }
                    }
                })
    }

    private fun bindInputClick() {
        // When launchLoginForResult returns true, a login flow was started with request code 101,
        // and onActivityResult opens the input after it succeeds.
        val action = {
            if (!UserLoginManager.instance.launchLoginForResult(this, 101)) {
                openChatInput()
            }
        }
        // Repeat taps within 1000 ms are ignored, and so are taps while the lock overlay is
        // showing.
        exerciseInputLayout.setIntervalClickListener(1000) {
            if (exerciseLockFrame.visibility == View.GONE) {
                action()
            }
        }
    }

    private fun initWallTabs() {
        exerciseWallTab.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        exerciseWallTab.setDefault()
        exerciseWallTab.adapter = tabAdapter
        val tabs = mutableListOf<Any>()
        val models = ArrayList<CommonTab>()
        val allTab = CommonTab()
        allTab.tab = "all"
        allTab.tabName = "全部"
        val campTab = CommonTab()
        campTab.tab = "camp"
        campTab.tabName = "营训师"
        models.add(allTab)
        models.add(campTab)
        // Both tab presenters share the tabs list and start with "all" selected. On a selection,
        // every tab's text is set to the chosen key so each one can render its selected state.
        models.forEach { tabModel ->
            tabs.add(ExerciseChatTabPresenter(tabModel, "all") { model ->
                for (tab in tabs) {
                    (tab as ExerciseChatTabPresenter).text = model.tab
                }
                campOnly = model.tab == "camp"
                // Switching to trainers filters in place, removing non-teacher message rows and
                // welcome rows without a reload. Switching back reloads the full history through
                // refresh(false, false).
                if (campOnly) {
                    trackEvent("只看营训师")
                    chatAdapter.queryList?.let { list ->
                        for (item in list) {
                            if (item is ExerciseChatMessagePresenter) {
                                if (item.getItemData().message_source != "teacher") {
                                    item.removeSelf()
                                }
                            } else if (item is ExerciseWelcomePresenter) {
                                item.removeSelf()
                            }
                        }
                    }
                } else {
                    presenter?.refresh(false, campOnly)
                    trackEvent("查看全部")
                }
            })
        }
        tabAdapter.setDataList(tabs)
    }

    // Hides the extra panel and passes along the current draft, or an empty string while the field
    // still shows its placeholder.
    private fun openChatInput() {
        exerciseChatMoreList.visibility = View.GONE
        val text = if (exerciseChatInputView.text == "我也来说两句...") {
            ""
        } else {
            exerciseChatInputView.text.toString()
        }
        ChatInputActivity.startForResult(this,
            "chat_type_exercise",
            exerciseDetail?.id,
            text)
    }

    // Returns the newest message row and skips other row types such as welcome rows; returns null
    // when there are no messages.
    private fun findLastChatItem(): Any? {
        return chatAdapter.queryList.findLast { item -> item is ExerciseChatMessagePresenter }
    }

    override fun showLoading() {
        showLoadingFloatDialog()
    }

    override fun onHistoryLoaded(history: List<Any>) {
        dismissLoadingFloatDialog()
        chatAdapter.setDataList(history)
        scrollListToLatest()
    }

    // post defers the scroll until after layout, so itemCount includes the data that was just set.
    // The smooth scroll is followed by an immediate jump to the same position.
    private fun scrollListToLatest() {
        newMessageCount = 0
        try {
            exerciseChatList?.post {
                val count = exerciseChatList?.adapter?.itemCount ?: 0
                if (count > 0) {
                    exerciseChatList?.smoothScrollToPosition(count - 1)
                    val layoutManager = exerciseChatList?.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        layoutManager.scrollToPositionWithOffset(count - 1, 0)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Called by the host and by onDetailRefreshed. Unlocking here also marks the chat as read
    // through the presenter.
    fun updateExerciseDetail(exerciseModel: ExerciseDetailModel?) {
        exerciseDetail = exerciseModel
        presenter?.setDetail(exerciseModel)
        if (exerciseDetail?.canView == "1") {
            exerciseLockFrame.visibility = View.GONE
            presenter?.markRead()
        } else {
            exerciseLockFrame.visibility = View.VISIBLE
        }
    }

    override fun appendMessages(data: List<Any>, uid: String?) {
        // A batch that contains a welcome row is treated as head loading and leaves the banner
        // unchanged.
        var headLoading = false
        for (item in data) {
            if (item is ExerciseWelcomePresenter) {
                headLoading = true
            }
        }
        val layoutManager = exerciseChatList.layoutManager as LinearLayoutManager
        val lastPosition = layoutManager.findLastVisibleItemPosition()
        // The list counts as at the bottom when the sender is the current user, or when the last
        // visible row is the last or second-to-last. For example, with 20 rows a last visible
        // index of 18 or 19 auto-scrolls. This is computed before appending, so the positions
        // refer to the old list.
        val isAtBottom = UserLoginManager.instance.uid == uid ||
                lastPosition == layoutManager.itemCount - 1 ||
                lastPosition == layoutManager.itemCount - 2
        if (!headLoading) {
            if (isAtBottom) {
                exerciseMoreMessageLayout.visibility = View.GONE
            } else {
                newMessageCount++
                val countText = if (newMessageCount > 1000) "1000+" else newMessageCount.toString()
                exerciseNewMessageCountView.text = "${countText}条新消息"
                exerciseMoreMessageLayout.visibility = View.VISIBLE
            }
        }
        chatAdapter.appendList(data)
        if (isAtBottom) {
            scrollListToLatest()
        }
    }

    // With simpleRefresh, only the loading dialog is dismissed. Otherwise the history is reloaded
    // under the current filter after the detail is applied.
    override fun onDetailRefreshed(info: ExerciseDetailModel?, simpleRefresh: Boolean) {
        if (info != null) {
            updateExerciseDetail(info)
            if (simpleRefresh) {
                dismissLoadingFloatDialog()
            } else {
                presenter?.refresh(false, campOnly)
            }
        } else {
            dismissLoadingFloatDialog()
        }
    }

    // Older pages are inserted at index 0, and empty pages are skipped.
    override fun prependMessages(model: List<Any>) {
        if (model.isNotEmpty()) {
            chatAdapter.insertList(0, model)
        }
    }

    private fun trackEvent(eventName: String) {
        val params = HashMap<String, String>()
        params["event"] = eventName
        params["groupId"] = groupId ?: ""
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result that is not OK is ignored, including a cancelled login.
        if (resultCode != Activity.RESULT_OK) return
        // Request 101 is the login started by bindInputClick, so the input opens once login
        // succeeds.
        if (requestCode == 101) {
            openChatInput()
        } else if (requestCode == 10181) {
            // A 10181 result carries the draft in "input". A missing or empty draft restores the
            // placeholder, and any other draft is shown with emojis substituted.
            val input = data?.getStringExtra("input")
            exerciseChatInputView.text =
                if (input != null && input.isNotEmpty()) EmojiManager.replaceWithEmojis(input.toString()) else "我也来说两句..."
        }
    }

    // Unsubscribes from the group's chat and releases the presenter before the view is torn down.
    override fun onDestroyView() {
        MqttManager.instance.unsubscribeCampChat(groupId)
        presenter?.onDestroy()
        super.onDestroyView()
    }
}

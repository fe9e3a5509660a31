/*
 * Drives a live room's chat list by fetching message history and the goods list, filtering and
 * wrapping messages into LiveMessagePresenter items, and passing them to an attached LiveChatView.
 * Paging state (lastMessageId, loadedCount, loading) is shared between loadInitialData and
 * loadMore, so the initial load must finish before paging sets a useful cursor. Block and delete
 * lists fill in through the add methods and act on every later history filter. Moderation and send
 * actions either post requests through HttpClient.send callbacks or run HttpClient.execute on the
 * io scheduler, then toast results on the main thread. After onDestroy clears the view, most
 * success handling is skipped.
 */
package com.nortania.modules.train.live.chat

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel
import com.nortania.modules.train.live.LiveChatView
import com.nortania.modules.train.live.model.DeleteMessageRequest
import com.nortania.modules.train.live.model.LiveGoodsListRequest
import com.nortania.modules.train.live.model.LiveLikeRequest
import com.nortania.modules.train.live.model.LiveRoomPraiseResult
import com.nortania.modules.train.live.model.MessageHistoryRequest
import com.nortania.modules.train.live.model.SendGoodsRequest
import com.nortania.modules.train.live.model.SendImageRequest
import com.nortania.modules.train.live.model.ShopCarModel
import com.nortania.modules.train.live.model.SilenceRequest
import com.nortania.modules.train.live.model.TopMessageRequest
import com.nortania.modules.train.live.model.UserUidRequest
import com.nortania.modules.train.live.vhs.LiveMessagePresenter
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import com.yanzhenjie.nohttp.rest.RestResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * Each instance serves the one room identified by liveId, and every request it builds carries that
 * value; the two callbacks are passed unchanged into every message item it creates.
 */
class LiveChatPresenter(
    private val liveId: String?,
    private val onSendMessage: (ExerciseChatMessageModel) -> Unit,
    private val onMessageChanged: (ExerciseChatMessageModel) -> Unit
) : BaseMvpContract.IMvpPresenter {

    /**
     * Set by attachView and cleared by onDestroy; the result handlers read it to drop work once
     * the screen is gone.
     */
    private var view: LiveChatView? = null

    /**
     * Paging cursor sent with each history request; it starts at "0" and afterwards holds the id
     * of the last message in the latest fetched page.
     */
    private var lastMessageId: String? = "0"
    private var loading = false
    /**
     * Size of the latest page, checked by loadMore to decide whether another page may exist.
     */
    private var loadedCount = 0

    /**
     * Both lists only grow and may hold duplicates, which is harmless because they are only
     * checked with contains.
     */
    private var blockedUserIds = ArrayList<String>()
    private var deletedMessageIds = ArrayList<String>()

    fun attachView(view: LiveChatView) {
        this.view = view
    }

    override fun onDestroy() {
        this.view = null
    }

    /**
     * Returns a new list with the order reversed, and with messages from blocked users and
     * messages with deleted ids removed. For example, a source of a, b, c with b deleted gives
     * items for c then a. Null or empty input gives an empty list.
     */
    private fun filterMessages(
        sourceMessages: List<ExerciseChatMessageModel>?
    ): List<Any> {
        val temp = mutableListOf<Any>()
        if (sourceMessages.isNullOrEmpty()) return temp
        // 倒叙
        val blockFiltered = mutableListOf<ExerciseChatMessageModel>()
        // The block check compares the sender uid, so a message with no user_info is looked up
        // with a null uid and is kept.
        for (item in sourceMessages.reversed()) {
            if (!blockedUserIds.contains(item.user_info?.uid)) {
                // 过滤屏蔽用户
                blockFiltered.add(item)
            }
        }
        val deletedFiltered = mutableListOf<ExerciseChatMessageModel>()
        for (item in blockFiltered) {
            if (!deletedMessageIds.contains(item.message_id)) {
                // 过滤已删除的消息
                deletedFiltered.add(item)
            }
        }
        // Items are built here, after filtering, so each one gets the presenter's callbacks.
        deletedFiltered.forEach {
            temp.add(toItemViewModel(it))
        }
        return temp
    }

    private fun toItemViewModel(model: ExerciseChatMessageModel): LiveMessagePresenter {
        return LiveMessagePresenter(model, onSendMessage, onMessageChanged)
    }

    /**
     * Null and empty ids are ignored; the id affects only later filterMessages calls and leaves
     * items already shown untouched.
     */
    fun addBlockedUserId(blockedUserId: String?) {
        if (blockedUserId.isNullOrEmpty()) return
        blockedUserIds.add(blockedUserId)
    }

    fun addDeletedMessageId(deletedMessageId: String?) {
        if (deletedMessageId.isNullOrEmpty()) return
        deletedMessageIds.add(deletedMessageId)
    }

    /**
     * Live messages of any type other than text, image or goods are dropped. Accepted ones go
     * straight to the view without the block or delete checks that history passes through.
     */
    fun onNewMessage(message: ExerciseChatMessageModel) {
        if (message.message_type == "text"
            || message.message_type == "image"
            || message.message_type == "goods"
        ) {
            view?.onPendingMessage(
                toItemViewModel(
                    message
                )
            )
        }
    }

    /**
     * 进入直播间加载第一页聊天记录
     */
    fun loadInitialData() {
        // Each source emits exactly one holder, so combineLatest produces one pair after both
        // requests finish. The holders exist because RxJava 2 does not let map emit null, so a
        // failed fetch travels as a holder with a null value. Errors reach the empty consumer and
        // are silently dropped.
        Observable.combineLatest(
            fetchChatMessages(),
            fetchShopCars(),
            BiFunction<ValueHolder<List<ExerciseChatMessageModel>?>,
                    ValueHolder<List<ShopCarModel>?>, Pair<List<ExerciseChatMessageModel>?, List<ShopCarModel>?>> { t1, t2 ->
                Pair(t1.value, t2.value)
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (view != null) {
                    view?.onShopCarLoaded(it.second)
                    val messages = filterMessages(it.first)
                    // The cursor comes from the raw, unreversed list, not the filtered one; an
                    // empty or null result sets it to null.
                    lastMessageId = it.first?.lastOrNull()?.message_id
                    // Here the count is of displayable items after filtering, so if filtering
                    // leaves fewer than five, loadMore will not page.
                    loadedCount = messages.size
                    view?.onMessagesLoaded(messages)
                }
            }, Consumer {

            })
    }

    /**
     * 加载更多聊天记录
     */
    fun loadMore() {
        // 避免重复加载
        if (loading) {
            return
        }
        // 一页拉取未满，不需要继续翻页
        if (loadedCount < 5) {
            // For example, a last page of 3 messages stops paging, while a page of exactly 5
            // allows one more request.
            return
        }
        // This blocks a second request while one is in flight. It is cleared in the
        // completion and error actions below.
        loading = true
        // The request is built when map runs, so it uses the lastMessageId current at
        // subscription, not at the time of this call.
        fetchChatMessages().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (view != null) {
                    val page = it.value
                    if (page != null) {
                        // A page with no messages keeps the old cursor, so the next call asks for
                        // the same position again.
                        lastMessageId = page.lastOrNull()?.message_id ?: lastMessageId
                        // This counts fetched messages, not displayable ones, so filtered
                        // messages still count toward a full page.
                        loadedCount = page.size
                    }
                    // A failed fetch gives a null page, which filters to an empty list, so the
                    // view is still called, with nothing to add.
                    val filtered = filterMessages(page)
                    view?.onHistoryLoaded(filtered)
                }
            }, Consumer {
                // RxJava calls either onError or onComplete, so the flag is cleared on both paths
                // and paging cannot stay locked.
                loading = false
            }, Action {
                loading = false
            })
    }

    private fun fetchChatMessages(): Observable<ValueHolder<List<ExerciseChatMessageModel>?>> {
        // The empty-string seed only starts the chain; map then runs the blocking execute call on
        // the io scheduler.
        return Observable.just("").map {
            val response = HttpClient.getInstance()
                .execute<List<ExerciseChatMessageModel>>(MessageHistoryRequest(liveId, lastMessageId), MessageHistoryRequest.getMessageListType())
            // A null response, or one where isSucceed() is false, becomes a null list inside the
            // holder.
            val messages = if (response != null && response.isSucceed()) response.get() else null
            ValueHolder<List<ExerciseChatMessageModel>?>(messages)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Has the same shape as fetchChatMessages, and a failed or null response again becomes a
     * holder with a null list.
     */
    private fun fetchShopCars(): Observable<ValueHolder<List<ShopCarModel>?>> {
        return Observable.just("").map {
            val response = HttpClient.getInstance()
                .execute<List<ShopCarModel>>(LiveGoodsListRequest(liveId), LiveGoodsListRequest.getShopCarListType())
            val messages = if (response != null && response.isSucceed()) response.get() else null
            ValueHolder<List<ShopCarModel>?>(messages)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Sends a SendImageRequest carrying image and reports only failures; the error consumer does
     * nothing whether or not a view is attached.
     */
    fun blockUser(image: String?) {
        Observable.just("").map {
            val response = HttpClient.getInstance()
                .execute(SendImageRequest(liveId, image), BaseResponse::class.java)
            ValueHolder(response)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (view != null) {
                    // A business message is toasted when getResult()?.code is not 0, including when
                    // the response is null. Other exceptions stay silent.
                    if (it.value?.getResult()?.code != 0) {
                        val exception: Exception? = it.value?.getException()
                        if (exception is BusinessRequestException) {
                            ArenaToast.toast(exception.msg)
                        }
                    }
                }
            }, Consumer {
                if (view != null) {

                }
            })
    }

    /**
     * Toasting goes through SendResultConsumer, and stream errors are swallowed by
     * ShopCarErrorIgnorer.
     */
    fun addGoodsToCart(shopCar: ShopCarModel) {
        Observable.just("").map {
            val response = HttpClient.getInstance()
                .execute(SendGoodsRequest(liveId, shopCar.goods_id), BaseResponse::class.java)
            ValueHolder(response)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(SendResultConsumer, ShopCarErrorIgnorer)
    }

    /**
     * 删除用户消息
     */
    fun deleteUserMessages(uid: String?) {
        // Unlike the Rx paths, this uses HttpClient.send callbacks. The error toast shows even
        // after onDestroy, while the success toast appears only while a view is attached.
        HttpClient.getInstance()
            .send(
                UserUidRequest(liveId, uid),
                object : BusinessCallback<BaseResponse>() {
                    // Only a business error with a non-empty message is shown; a plain exception e
                    // with no business error produces no toast.
                    override fun onError(e: Exception?, be: BusinessRequestException?) {
                        val msg = be?.msg
                        if (!msg.isNullOrEmpty() && msg.isNotEmpty()) {
                            ArenaToast.toast(msg)
                        }
                    }

                    override fun onSuccess(t: BaseResponse?) {
                        if (view != null) {
                            ArenaToast.toast("该用户的所有消息已删除")
                        }
                    }
                })
    }

    /**
     * 删除消息
     */
    fun deleteMessage(messageId: String?) {
        // Follows the same callback pattern as deleteUserMessages, with a different success text.
        HttpClient.getInstance()
            .send(
                DeleteMessageRequest(liveId, messageId),
                object : BusinessCallback<BaseResponse>() {
                    override fun onError(e: Exception?, be: BusinessRequestException?) {
                        val msg = be?.msg
                        if (!msg.isNullOrEmpty() && msg.isNotEmpty()) {
                            ArenaToast.toast(msg)
                        }
                    }

                    override fun onSuccess(t: BaseResponse?) {
                        if (view != null) {
                            ArenaToast.toast("已删除此条发言")
                        }
                    }
                })
    }

    /**
     * 消息置顶
     */
    fun forbidUserSpeech(messageId: String?) {
        // Sends a TopMessageRequest for messageId and uses the same error and success toast
        // handling as the other moderation calls.
        HttpClient.getInstance()
            .send(
                TopMessageRequest(liveId, messageId),
                object : BusinessCallback<BaseResponse>() {
                    override fun onError(e: Exception?, be: BusinessRequestException?) {
                        val msg = be?.msg
                        if (!msg.isNullOrEmpty() && msg.isNotEmpty()) {
                            ArenaToast.toast(msg)
                        }
                    }

                    override fun onSuccess(t: BaseResponse?) {
                        if (view != null) {
                            ArenaToast.toast("操作成功")
                        }
                    }
                })
    }

    /**
     * 用户禁言
     */
    fun setUserSpeechBan(silence: Boolean, uid: String?) {
        // The silence flag is sent as given, so the same call handles both banning and unbanning
        // uid.
        HttpClient.getInstance()
            .send(
                SilenceRequest(liveId, silence, uid),
                object : BusinessCallback<BaseResponse>() {
                    override fun onError(e: Exception?, be: BusinessRequestException?) {
                        val msg = be?.msg
                        if (!msg.isNullOrEmpty() && msg.isNotEmpty()) {
                            ArenaToast.toast(msg)
                        }
                    }

                    override fun onSuccess(t: BaseResponse?) {
                        if (view != null) {
                            ArenaToast.toast("操作成功")
                        }
                    }
                })
    }

    /**
     * 赞直播间
     */
    fun praiseLive(num: Int) {
        // The praise result is unwrapped but never read, because the success consumer does
        // nothing, and stream errors go to PraiseErrorIgnorer.
        Observable.just("").map {
            val response = HttpClient.getInstance()
                .execute(LiveLikeRequest(liveId, num), LiveRoomPraiseResult::class.java)
            val value = if (response != null && response.isSucceed()) response.get() else null
            ValueHolder(value)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                if (view != null) {

                }
            }, PraiseErrorIgnorer)
    }

    /**
     * This is a stateless singleton shared by every send. It shows "发送成功" only when
     * getResult()?.code equals 0. Otherwise it toasts the message of a BusinessRequestException and
     * ignores any other exception.
     */
    private object SendResultConsumer : Consumer<ValueHolder<RestResponse<BaseResponse>?>> {
        /**
         * A null holder or null response gives a null code, which is not equal to 0, so the else
         * branch runs, finds no exception and shows nothing.
         */
        override fun accept(it: ValueHolder<RestResponse<BaseResponse>?>?) {
            if (it?.value?.getResult()?.code == 0) {
                ArenaToast.toast("发送成功")
            } else {
                val exception: Exception? = it?.value?.getException()
                if (exception != null) {
                    when (exception) {
                        is BusinessRequestException -> ArenaToast.toast(exception.msg)
                    }
                }
            }
        }
    }

    // 此处忽略发送错误就好了
    private object ShopCarErrorIgnorer : Consumer<Throwable> {
        /**
         * Having a named no-op consumer stops RxJava from sending an unhandled stream error to its
         * global error handler.
         */
        override fun accept(error: Throwable?) {
        }
    }

    /**
     * Serves the same purpose for praiseLive as ShopCarErrorIgnorer does for addGoodsToCart.
     */
    private object PraiseErrorIgnorer : Consumer<Throwable> {
        override fun accept(error: Throwable?) {
        }
    }

}

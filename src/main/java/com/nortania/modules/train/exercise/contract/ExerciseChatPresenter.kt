/*
 * Loads a camp's chat history page by page and turns the messages into row presenters for the
 * view. Each request runs as a blocking HttpClient call on the RxJava io scheduler, and the result
 * is delivered on the Android main thread. refresh resets paging to page 1 and calls
 * onHistoryLoaded. loadMore then fetches the following pages and passes them to prependMessages,
 * until a page comes back empty. Live messages go through onMessageReceived to appendMessages, and
 * the time label for each row is decided against the previous row.
 */
package com.nortania.modules.train.exercise.contract

import com.nortania.common.time.DateUtil
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.train.exercise.model.CampInfoRequest
import com.nortania.modules.train.exercise.model.ChatHistoryRequest
import com.nortania.modules.train.exercise.model.ExerciseChatMessageModel
import com.nortania.modules.train.exercise.model.ExerciseDetailModel
import com.nortania.modules.train.exercise.model.WelcomeMessageRequest
import com.nortania.modules.train.exercise.page.ExerciseChatContract
import com.nortania.modules.train.exercise.page.ExerciseChatView
import com.nortania.modules.train.exercise.vh.ExerciseChatMessagePresenter
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

class ExerciseChatPresenter(val detailId: String?) : ExerciseChatContract.Presenter {
    /**
     * Last history page requested: 1 after refresh, incremented by loadMore and decremented again
     * when that page is empty or fails.
     */
    private var page = 1
    /**
     * Holds only the loadMore subscription, kept apart from disposables so that refresh can cancel
     * an in-flight page load.
     */
    private var disposable: Disposable? = null
    private val disposables = CompositeDisposable()
    private var view: ExerciseChatView? = null
    private var exerciseDetail: ExerciseDetailModel? = null
    /**
     * Set while a loadMore request is running, so that overlapping scroll triggers start only one
     * request.
     */
    private var loading = false
    /**
     * Set by refresh and cleared when loadMore receives an empty page, so loadMore does nothing
     * after the history runs out until the next refresh.
     */
    private var initialized = false

    /**
     * Turns a raw page into row presenters in display order, adding a time label only where one is
     * needed; null or empty input yields an empty list.
     */
    private fun buildMessageItems(
            list: List<ExerciseChatMessageModel>?, teacherOnly: Boolean): List<Any> {
        val result = ArrayList<Any>()
        if (list.isNullOrEmpty()) {
            return result
        }
        // The page is reversed before use; with teacherOnly set, only messages whose
        // message_source is "teacher" are kept.
        val visibleMessages = list.reversed().filter { message ->
            !teacherOnly || message.message_source == "teacher"
        }
        for (index in visibleMessages.indices) {
            val pre = visibleMessages.getOrNull(index - 1)
            val message = visibleMessages[index]
            // time label for the first message and after a gap of more than 300
            val preTime: String? = if (pre == null || message.created_at - pre.created_at > 300) {
                DateUtil.formatChatTime(message.created_at)
            } else {
                null
            }
            createItem(preTime, message)?.let { result.add(it) }
        }
        return result
    }

    private fun createItem(preTime: String?, message: ExerciseChatMessageModel): Any? {
        // Only text and image messages become rows, so the result can be shorter than the filtered
        // list.
        if (message.message_type != "text" && message.message_type != "image") {
            return null
        }
        return ExerciseChatMessagePresenter(preTime, exerciseDetail, message)
    }

    override fun setDetail(detail: ExerciseDetailModel?) {
        exerciseDetail = detail
    }

    override fun markRead() {
        HttpClient.getInstance().send(WelcomeMessageRequest(detailId), NoOpMessageCallback())
    }

    override fun loadMore(teacherOnly: Boolean) {
        if (loading) {
            return
        }
        if (!initialized) {
            return
        }
        loading = true
        // The page number is advanced before the request so the request fetches the next page;
        // both failure paths undo this.
        page++
        disposable = io.reactivex.Observable.just("").map { s: String? ->
            val response = HttpClient.getInstance().execute<List<ExerciseChatMessageModel>>(
                    ChatHistoryRequest(detailId, page), ChatHistoryRequest.typeFactory.getListType())
            // A failed response and a null response both become a null value, which the success
            // branch handles the same as an empty page.
            ValueHolder(if (response != null && response.isSucceed()) response.get() else null)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ holder: ValueHolder<List<ExerciseChatMessageModel>?> ->
            if (view != null) {
                loading = false
                // An empty page rolls page back and disables further loadMore calls, and no
                // prepend is sent to the view.
                if (holder.value.isNullOrEmpty()) {
                    page--
                    initialized = false
                    return@subscribe
                }
                initialized = true
                view?.prependMessages(buildMessageItems(holder.value, teacherOnly))
            }
        }, { error: Throwable ->
            if (view != null) {
                loading = false
                // On error the view still gets a prepend call, with an empty list, and paging
                // stays enabled so a later loadMore retries the same page.
                view?.prependMessages(emptyList())
                page--
            }
        })
    }

    /**
     * Re-fetches camp info; fromRefresh is passed through unchanged, and failures report a null
     * detail.
     */
    override fun loadDetail(fromRefresh: Boolean) {
        disposables.add(io.reactivex.Observable.just("").map { s: String? ->
            val response = HttpClient.getInstance().execute(
                    CampInfoRequest(detailId), ExerciseDetailModel::class.java)
            val model =
                    if (response != null && response.isSucceed()) response.get() else null
            ValueHolder(model)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ holder: ValueHolder<ExerciseDetailModel?> ->
            if (view != null) {
                view?.onDetailRefreshed(holder.value, fromRefresh)
            }
        }, { error: Throwable ->
            if (view != null) {
                view?.onDetailRefreshed(null, fromRefresh)
            }
        }))
    }

    override fun refresh(shouldMarkRead: Boolean, teacherOnly: Boolean) {
        view?.showLoading()
        // Cancels any pending loadMore, so an older page cannot be prepended to the new list or
        // change page after the reset.
        disposable?.dispose()
        loading = false
        page = 1
        initialized = true
        disposables.add(io.reactivex.Observable.just("").map { s: String? ->
            val response = HttpClient.getInstance().execute<List<ExerciseChatMessageModel>>(
                    ChatHistoryRequest(detailId, page), ChatHistoryRequest.typeFactory.getListType())
            ValueHolder(if (response != null && response.isSucceed()) response.get() else null)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ holder: ValueHolder<List<ExerciseChatMessageModel>?> ->
            if (view != null) {
                // Messages are marked read only after page 1 loads, not on the error path.
                if (shouldMarkRead) {
                    markRead()
                }
                view?.onHistoryLoaded(buildMessageItems(holder.value, teacherOnly))
            }
        }, { error: Throwable ->
            if (view != null) {
                view?.onHistoryLoaded(emptyList())
            }
        }))
    }

    fun setView(view: ExerciseChatView) {
        this.view = view
    }

    /**
     * Builds the row for a single incoming message, taking its time label from the last row the
     * view already shows.
     */
    override fun onMessageReceived(
            lastPresenter: Any?, message: ExerciseChatMessageModel) {
        val result = ArrayList<Any>()
        if (lastPresenter == null) {
            // With no previous row the message gets an empty label rather than a formatted time.
            createItem("", message)?.let { result.add(it) }
        }
        // If lastPresenter is some other row type, no row is built, and appendMessages still runs
        // with an empty list.
        if (lastPresenter != null && lastPresenter is ExerciseChatMessagePresenter) {
            val lastTime = lastPresenter.itemData.created_at
            val curTime = message.created_at
            val curTimeStr: String? = if (curTime - lastTime > 300) {
                DateUtil.formatChatTime(curTime)
            } else {
                null
            }
            createItem(curTimeStr, message)?.let { result.add(it) }
        }
        view?.appendMessages(result, message.user_info?.uid)
    }

    override fun onDestroy() {
        // The view is cleared first, so callbacks that are still pending see a null view and skip
        // their updates.
        view = null
        disposable?.dispose()
        disposables.clear()
        HttpClient.getInstance().cancel(this)
    }

    /**
     * markRead does not wait for a result; both its success and its error are ignored.
     */
    private class NoOpMessageCallback : BusinessCallback<BaseResponse>() {
        override fun onSuccess(t: BaseResponse?) = Unit

        override fun onError(exception: Exception?, businessException: BusinessRequestException?) = Unit
    }
}

/*
 * Fetches the user's message groups and turns them into list items for a MessageCenterView, and
 * sends a mark-read request for a given type id. Each request starts from Observable.just("") and
 * does the blocking HttpClient.execute call inside map, so it runs on Schedulers.io() while
 * results arrive on the main thread. Results reach the view only after attachView has set it and
 * before onDestroy clears it; onDestroy also disposes both subscriptions.
 */
package mine.message.presenter

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.message.model.MessageGroupModel
import com.nortania.modules.mine.business.message.model.MessageGroupRequest
import com.nortania.modules.mine.business.message.model.MessageReadRequest
import com.nortania.modules.mine.business.message.page.MessageCenterView
import com.nortania.modules.mine.business.message.vhs.MessageGroupClickListener
import com.nortania.modules.mine.business.message.vhs.MessageGroupItem
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.Collections

/**
 * groupClick is handed to every MessageGroupItem that buildItems creates, so item clicks go
 * straight to it and not through this presenter.
 */
class MessageGroupPresenter(
        private val groupClick: MessageGroupClickListener
) : BaseMvpContract.IMvpPresenter {

    private var view: MessageCenterView? = null
    /**
     * Only the latest subscription of each kind is kept, so a repeated loadGroups or deleteGroup
     * replaces the earlier handle and onDestroy disposes just that one.
     */
    private var loadDisposable: Disposable? = null
    private var deleteDisposable: Disposable? = null

    fun attachView(view: MessageCenterView) {
        this.view = view
    }

    fun loadGroups() {
        // The seed value is ignored by GroupListLoader; it only gives map something to run on the
        // io thread.
        loadDisposable = Observable.just("")
                .map(GroupListLoader)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (view != null) view?.showMessages(buildItems(it.value))
                }, {
                    // Any error in the chain, such as an exception thrown by execute, replaces the
                    // whole list with one reload placeholder.
                    if (view != null) view?.showMessages(Collections.singletonList(EmptyViewFactory.createReload()))
                })
    }

    /**
     * typeId goes to MessageReadRequest unchanged, so null and empty ids are sent as well.
     */
    fun deleteGroup(typeId: String?) {
        deleteDisposable = Observable.just("")
                .map(GroupDeleter(typeId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (view == null) return@subscribe

                    // The view is only notified when no type id was given
                    if (typeId.isNullOrEmpty()) {
                        view?.onReadSuccess()
                    }
                }
    }

    /**
     * A null or empty list gives exactly one item, the empty placeholder; a list of three models
     * gives three MessageGroupItem entries in the same order.
     */
    private fun buildItems(groupModel: List<MessageGroupModel>?): List<Any> {
        val items = ArrayList<Any>()

        if (groupModel == null || groupModel.isEmpty()) {
            items.add(EmptyViewFactory.createEmpty(true, "暂无消息"))
        } else {
            for (model in groupModel) {
                items.add(MessageGroupItem(model, groupClick))
            }
        }

        return items
    }

    override fun onDestroy() {
        view = null
        // Disposing stops any pending load or delete from calling back, and the view is already
        // null for any callback that still runs.
        DisposableHelper.disposeSafely(loadDisposable)
        DisposableHelper.disposeSafely(deleteDisposable)
    }

    /**
     * A stateless singleton is enough because the request carries no input; the string argument is
     * unused.
     */
    private object GroupListLoader : Function<String, ValueHolder<List<MessageGroupModel>>> {

        override fun apply(s: String): ValueHolder<List<MessageGroupModel>> {
            val result = HttpClient.getInstance().execute<List<MessageGroupModel>>(MessageGroupRequest(), MessageGroupRequest.listType())
            // A null result or isSucceed() false becomes a null list. buildItems shows this as the
            // empty placeholder, not as an error.
            val list = if (result != null && result.isSucceed()) result.get() else null
            return ValueHolder(list)
        }
    }

    private class GroupDeleter(private val typeId: String?) : Function<String, ValueHolder<BaseResponse>> {

        override fun apply(s: String): ValueHolder<BaseResponse> {
            // The response held here is never read by deleteGroup's subscriber, which only needs
            // the call to complete.
            val result = HttpClient.getInstance().execute(MessageReadRequest(typeId), BaseResponse::class.java)
            val response = if (result != null && result.isSucceed()) result.get() else null
            return ValueHolder(response)
        }
    }
}

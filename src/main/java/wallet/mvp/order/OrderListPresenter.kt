/*
 * Loads a wallet order list for an OrderListView. loadOrderList fetches the first page and the
 * filter list through OrderListLoader. loadOrderPage fetches one page at a time and either shows
 * it or appends it. Network work runs on the io scheduler, and results arrive on the Android main
 * thread, where each callback first checks that a view is still bound. bindView must come before
 * loading, and onDestroy unbinds the view and disposes both subscriptions.
 */
package wallet.mvp.order

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businessbase.vhs.empty.EmptyViewFactory
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.wallet.model.MoneyOrderFilterBean
import com.nortania.modules.mine.business.wallet.model.MoneyOrderListItemBean
import com.nortania.modules.mine.business.wallet.model.MoneyOrderListRequest
import com.nortania.modules.mine.business.wallet.vhs.MoneyOrderPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable
import java.util.Collections
import kotlin.Pair

class OrderListPresenter : BaseMvpContract.IMvpPresenter {

    private var view: OrderListView? = null

    private var orderSubscription: Disposable? = null
    private var rechargeSubscription: Disposable? = null

    /**
     * Order id sent with paged requests; it is kept between calls and replaced only by a non-empty
     * id passed to loadOrderPage.
     */
    private var lastOrderId = "0"

    /**
     * Current page number, starting at 1: raised for "next" requests, reset to 1 otherwise, and
     * lowered again after a failed later page.
     */
    private var pageIndex = 1;

    override fun onDestroy() {
        // Cleared first so that any result still arriving finds no view and is dropped.
        view = null
        HttpClient.getInstance().cancel(this)
        DisposableHelper.disposeSafely(orderSubscription)
        DisposableHelper.disposeSafely(rechargeSubscription)
    }

    fun bindView(view:OrderListView){
        this.view = view
    }

    fun loadOrderList(){
        orderSubscription = Observable.just("")
            .map(OrderListLoader)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<Pair<List<MoneyOrderListItemBean>?,List<MoneyOrderFilterBean>?>> {
                override fun accept(pair: Pair<List<MoneyOrderListItemBean>?,List<MoneyOrderFilterBean>?>) {
                    if(view!=null) {
                        var result = buildItems(pair.first);

                        // A full page of 20 items is read as a sign that more may follow: 20 items
                        // gives true, 19 gives false.
                        var hasNext = result.size==20
                        var data:List<Any> = result
                        // An empty or failed order list is shown as one text empty-state item,
                        // while the filter list is passed on as it is, possibly null.
                        if(result.isEmpty()) {
                            var emptyValueHolder =
                                EmptyViewFactory.createWithText("暂无相关订单")
                            data = Collections.singletonList(
                                emptyValueHolder
                            )
                        }
                        view?.showOrders(hasNext, data,pair.second);
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable) {
                        if(view!=null) {
                            // On error the list becomes a single reload item, with no next page
                            // and no filters.
                            var data = EmptyViewFactory.createReload(true)
                            view?.showOrders(
                                false, Collections.singletonList(
                                    data
                                ),null
                            );
                        }
                    }
                })
    }


    /**
     * When next is true the following page is requested, and when false paging restarts at page 1.
     * A non-empty id becomes the order id for this request and later ones.
     */
    fun loadOrderPage(next:Boolean,id:String?){

        if(next)
            pageIndex++;
        else
            pageIndex=1;

        if(!id.isNullOrEmpty())
            lastOrderId = id

        // Copied into vals so the request and its result callback use this call's values even if
        // the fields change before they run.
        val page = pageIndex
        val orderId = lastOrderId

        rechargeSubscription = Observable.just("")
            .map { _ ->

                var invoke = HttpClient.getInstance().execute<List<MoneyOrderListItemBean>>(
                    MoneyOrderListRequest(
                        orderId,
                        page
                    ), MoneyOrderListRequest.getListType()
                )

                // A missing response, or isSucceed() returning false, leaves null here, which
                // buildItems turns into an empty list.
                var data:List<MoneyOrderListItemBean>? = null
                if(invoke!=null && invoke.isSucceed()){
                    data = invoke.get()
                }
                ValueHolder(data)
            }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<ValueHolder<List<MoneyOrderListItemBean>?>> {
                override fun accept(t: ValueHolder<List<MoneyOrderListItemBean>?>) {
                    if(view!=null){
                        var result:List<Any> = buildItems(t.value)
                        // Page 1 is shown like loadOrderList's result, with the empty-state item
                        // when empty but without filters; later pages are appended even when
                        // empty.
                        if(page==1){
                            var hasNext = result.size==20
                            if(result.isEmpty())
                                result = Collections.singletonList(EmptyViewFactory.createWithText("暂无相关订单"))
                            view?.showOrders(hasNext,result,null)
                        }
                        else{
                            view?.appendOrders(result.size==20,result)
                        }
                    }
                }
            },object : Consumer<Throwable> {
                override fun accept(t: Throwable) {
                    if(view!=null){
                        // Steps the counter back so the next "next" request asks again for the
                        // page that failed; the view gets null items with hasNext true.
                        if(pageIndex>1)
                            pageIndex--

                        view?.appendOrders(true,null)
                    }
                }
            })
    }

    /**
     * Returns a new mutable list with one MoneyOrderPresenter per order, in the same order; null
     * or empty input gives an empty list.
     */
    private fun buildItems(list:List<MoneyOrderListItemBean>?):ArrayList<Any>{
        val result = ArrayList<Any>()

        if(list == null || list.isEmpty())
            return result

         for (item in list){
             var presenter =
                 MoneyOrderPresenter(
                     item
                 );
             result.add(presenter);
         }
         return result
    }


}

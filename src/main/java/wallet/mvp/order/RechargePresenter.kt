/*
 * Loads the recharge page for a RechargeView. RechargeLoader runs its requests on the io
 * scheduler, and the main-thread callback rebuilds items with one RechargeConfigPresenter per
 * config tier and picks a default tier from the requested amount. setView must come before load,
 * and setRechargeAdapter must come before load so that each tier presenter gets the listener.
 * updateSelection then passes a selected index to the presenters built by the last load.
 */
package wallet.mvp.order

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.mine.business.wallet.model.RechargeConfigModel
import com.nortania.modules.mine.business.wallet.model.RechargeConfigResponse
import com.nortania.modules.mine.business.wallet.model.WalletInfoResponse
import com.nortania.modules.mine.business.wallet.vhs.RechargeConfigClickListener
import com.nortania.modules.mine.business.wallet.vhs.RechargeConfigPresenter
import com.nortania.network.client.HttpClient
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.disposables.Disposable

class RechargePresenter : BaseMvpContract.IMvpPresenter {

    private var view: RechargeView? = null

    /**
     * Given to each RechargeConfigPresenter as items are built; it is null if setRechargeAdapter
     * has not been called yet.
     */
    private var rechargeAdapter: RechargeConfigClickListener? = null

    private var subscription: Disposable? = null

    /**
     * This same list instance is handed to the view on success, so later clears and refills change
     * what the view holds.
     */
    private val items = ArrayList<Any>()



    fun setView(view: RechargeView){
        this.view = view
    }

    override fun onDestroy() {
        HttpClient.getInstance().cancel(this)
        DisposableHelper.disposeSafely(subscription)
        this.view = null
    }

    fun load(selectedNumber: Int?) {
        loadRechargeData(selectedNumber, )
    }

    private fun loadRechargeData(selectedNumber: Int?) {
        subscription = Observable.just("")
            .map(RechargeLoader)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribe(object :
                Consumer<Triple<RechargeConfigResponse?, WalletInfoResponse?,List<String>?>> {
                override fun accept(t: Triple<RechargeConfigResponse?, WalletInfoResponse?,List<String>?>) {
                    if(view!=null) {

                        // Emptied before each rebuild so tiers from an earlier load are not kept
                        // alongside the new ones.
                        items.clear()

                        var data = pickRechargeTier(t.first?.list, selectedNumber)

                        view?.showRechargePage(
                            t.first, items,
                            t.second, t.third, data
                        )
                    }
                }
            },
                object : Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        if(view!=null) {
                            items.clear()
                            // On error the view gets a fresh empty list rather than items, and no
                            // config, wallet info, channels or default tier.
                            view?.showRechargePage(
                                null, ArrayList(),
                                null, emptyList(),null
                            )
                        }
                    }
                })
    }

    /**
     * Fills items as a side effect, then returns the first tier, in list order, whose recharge
     * number is at least integer. For tiers 10, 50, 100 and integer 30 it returns 50. A null or
     * non-positive integer, a null list, or no tier large enough gives null.
     */
    private fun pickRechargeTier(list:List<RechargeConfigModel>?,integer: Int?):RechargeConfigModel?{

        var result:RechargeConfigModel? = null
        if(list!=null){

            for(tier in list){
                val presenter = RechargeConfigPresenter(
                    tier, null, rechargeAdapter
                )
                items.add(presenter)
            }

        }

        var selectedNumber = integer
        if(selectedNumber!=null && selectedNumber>0 && list!=null){
            for(tier in list){
                if(tier.getRechargeNumber()>=selectedNumber){
                    result = tier
                    break
                }
            }

        }
        return result
    }

    /**
     * Only RechargeConfigPresenter entries are told the index; items is empty before the first
     * successful load.
     */
    fun updateSelection(selectedIndex: Int) {
        for(item in items){
            if(item is RechargeConfigPresenter)
                item.selectItem(selectedIndex)
        }
    }

    fun setRechargeAdapter(rechargeAdapter: RechargeConfigClickListener) {
        this.rechargeAdapter = rechargeAdapter
    }

}

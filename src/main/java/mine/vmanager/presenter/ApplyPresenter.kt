/*
 * Loads what a merchant apply form needs and submits it for an ApplyView. loadAll runs three
 * single-value loads on io threads: the existing shop data (only when editable), a province and
 * area list parsed from a bundled asset, and a control bean from the server. It combines them with
 * zip into a Triple. Each loader turns a failed result into a ValueHolder with null, because
 * RxJava 2 streams cannot emit null. That way zip still fires and the view receives null for that
 * part. submitApply sends all form fields in one ApplyShopRequest and reports success or a
 * business error message. onDestroy calls HttpClient.cancel(this), disposes the stored
 * subscription and clears the view.
 */
package mine.vmanager.presenter

import android.content.Context
import app.rxutil.DisposableHelper
import com.alibaba.fastjson.JSON
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.core.file.FileUtil
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.vmanager.model.ApplyControlRequest
import com.nortania.modules.mine.business.vmanager.model.ApplyControlRequestBean
import com.nortania.modules.mine.business.vmanager.model.ApplyShopModel
import com.nortania.modules.mine.business.vmanager.model.ApplyShopRequest
import com.nortania.modules.mine.business.vmanager.model.AreaProvince
import com.nortania.modules.mine.business.vmanager.model.MerchantBaseRequest
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessRequestException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import mine.vmanager.view.ApplyView

class ApplyPresenter(
        private val context: Context,
        private val editable: Boolean
) : BaseMvpContract.IMvpPresenter {

    private var view: ApplyView? = null
    /**
     * loadAll and submitApply share this field, so a submit replaces the load handle and onDestroy
     * disposes only the later one.
     */
    private var loadDisposable: Disposable? = null

    fun attachView(view: ApplyView) {
        this.view = view
    }

    fun isEditable(): Boolean = editable

    private fun loadControlRequest(): Observable<ValueHolder<ApplyControlRequestBean?>> {
        return Observable.just("")
                .map(ControlRequestLoader)
                .subscribeOn(Schedulers.io())
    }

    private fun loadAreas(): Observable<ValueHolder<List<AreaProvince>?>> {
        return Observable.just("").map(Function<String, ValueHolder<List<AreaProvince>?>> {
            // readAreasFromAssets already catches every Throwable, so this source emits a holder
            // with null and never an error.
            val areas = readAreasFromAssets()
            ValueHolder(areas)
        }).subscribeOn(Schedulers.io())
    }

    private fun loadShop(): Observable<ValueHolder<ApplyShopModel?>> {
        return Observable.just("").map(Function<String, ValueHolder<ApplyShopModel?>> {
            var shop: ApplyShopModel? = null
            // When not editable, the holder carries null and the view gets showShop(null), the
            // same as for a failed request.
            if (isEditable()) {
                val result = HttpClient.getInstance().execute(MerchantBaseRequest(), ApplyShopModel::class.java)
                if (result != null && result.isSucceed()) {
                    shop = result.get()
                }
            }
            ValueHolder(shop)
        }).subscribeOn(Schedulers.io())
    }

    private fun readAreasFromAssets(): List<AreaProvince>? {
        return try {
            // Missing asset, read failure or malformed JSON all end in the catch and give null.
            val inputStream = context.resources.assets.open("address.txt")
            val json = FileUtil.inputStream2String(inputStream)
            JSON.parseArray(json, AreaProvince::class.java)
        } catch (e: Throwable) {
            null
        }

    }

    fun loadAll() {
        // Each source emits exactly one value, so zip emits at most once. An exception thrown
        // inside any loader's map, for example from execute, goes to the error callback instead.
        loadDisposable = Observable.zip(loadShop(), loadAreas(), loadControlRequest(), ApplyDataCombiner::combine)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (view != null) {
                        // The control bean is shown before the shop and the areas, though the
                        // Triple holds it third.
                        view?.showControlBean(it.third)
                        view?.showShop(it.first)
                        view?.showAreas(it.second)
                    }
                }, {
                    if (view != null) {
                        // On error every part is reported as null, so the view treats it the same
                        // as three failed loads.
                        view?.showShop(null)
                        view?.showAreas(null)
                        view?.showControlBean(null)
                    }
                })
    }

    private object ApplyDataCombiner {
        fun combine(shopData: ValueHolder<ApplyShopModel?>,
                    areas: ValueHolder<List<AreaProvince>?>,
                    requestBean: ValueHolder<ApplyControlRequestBean?>)
                : Triple<ApplyShopModel?, List<AreaProvince>?, ApplyControlRequestBean?> {
            // Order matters: first is the shop, second the areas, third the control bean, matching
            // how loadAll reads the Triple.
            return Triple(shopData.value, areas.value, requestBean.value)
        }
    }

    fun submitApply(isEdit: Boolean,
                    nickName: String?,
                    merchantName: String?,
                    iconUrl: String?,
                    desc: String?,
                    realName: String?,
                    cardNumber: String?,
                    province: String?,
                    city: String?,
                    area: String?,
                    cardImgFront: String?,
                    cardImgBack: String?,
                    consigneeCard: String?,
                    qrCode: String?,
                    address: String?,
                    mobile: String?
    ) {
        loadDisposable = Observable.just("")
                .map(ApplySubmitter(isEdit, nickName, merchantName, iconUrl, desc, realName, cardNumber,
                        province, city, area, cardImgFront, cardImgBack, consigneeCard, qrCode, address, mobile))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (view == null) return@subscribe

                    val response = it.value
                    // Success needs a non-null response and getResult(), with code equal to 0.
                    // Anything else takes the error path.
                    if (response?.getResult()?.code == 0) {
                        view?.onApplySuccess()
                    } else {
                        val exception: Exception? = response?.getException()
                        // Only a BusinessRequestException with a non-empty msg reaches showError;
                        // other exceptions, or a null msg, show nothing.
                        if (exception is BusinessRequestException) {
                            val msg: String = exception.msg ?: ""
                            if (msg.isNotEmpty()) {
                                view?.showError(msg)
                            }
                        }
                    }
                }
    }

    override fun onDestroy() {
        HttpClient.getInstance().cancel(this)
        DisposableHelper.disposeSafely(loadDisposable)
        view = null
    }

    /**
     * The constructor holds every form field so that the request can be built and sent later on
     * the io thread inside apply.
     */
    private class ApplySubmitter constructor(
            private val isEdit: Boolean,
            private val nickName: String?,
            private val merchantName: String?,
            private val iconUrl: String?,
            private val desc: String?,
            private val realName: String?,
            private val cardNumber: String?,
            private val province: String?,
            private val city: String?,
            private val area: String?,
            private val cardImgFront: String?,
            private val cardImgBack: String?,
            private val consigneeCard: String?,
            private val qrCode: String?,
            private val address: String?,
            private val mobile: String?
    ) : Function<String, ValueHolder<com.yanzhenjie.nohttp.rest.RestResponse<BaseResponse>>> {

        /**
         * Unlike the loaders, this keeps the raw response, so the subscriber can read both
         * getResult() and getException().
         */
        override fun apply(s: String): ValueHolder<com.yanzhenjie.nohttp.rest.RestResponse<BaseResponse>> {
            val request = ApplyShopRequest(isEdit, nickName, merchantName, iconUrl, desc, realName, cardNumber,
                    province, city, area, cardImgFront, cardImgBack, consigneeCard, qrCode, address, mobile)
            val response = HttpClient.getInstance().execute(request, BaseResponse::class.java)
            return ValueHolder(response)
        }
    }

    /**
     * A stateless singleton is enough because ApplyControlRequest takes no input; the string
     * argument is unused.
     */
    private object ControlRequestLoader : Function<String, ValueHolder<ApplyControlRequestBean?>> {
        override fun apply(s: String): ValueHolder<ApplyControlRequestBean?> {
            val result = HttpClient.getInstance().execute(ApplyControlRequest(), ApplyControlRequestBean::class.java)
            // A null result or isSucceed() false gives a holder with null, so zip still receives a
            // value instead of an error.
            val data = if (result != null && result.isSucceed()) result.get() else null
            return ValueHolder(data)
        }
    }
}

/*
 * Presenter for the watermark settings page. It loads the current watermark on the io scheduler
 * and passes it to the view on the main thread, giving null on any failure. It also saves text
 * settings through an asynchronous send and closes the page on success. setView must be called
 * before results arrive for them to reach the view. onDestroy clears the view, so late results are
 * dropped through the null-safe view calls.
 */
package app.watermark

import app.rxutil.DisposableHelper
import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.mine.business.watermark.model.MWatermarkModel
import com.nortania.modules.mine.business.watermark.model.WatermarkImageRequest
import com.nortania.modules.mine.business.watermark.model.WatermarkTextRequest
import com.nortania.modules.mine.business.watermark.page.WatermarkSettingView
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class WatermarkPresenter : BaseMvpContract.IMvpPresenter {

    private var disposable: Disposable? = null
    private var view: WatermarkSettingView? = null

    fun loadWatermark() {
        this.disposable = Observable.just("")
                .map(WatermarkFetcher.instance)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ holder ->
                    view?.onWatermarkLoaded(holder.value)
                }, { throwable ->
                    view?.onWatermarkLoaded(null)
                })
    }

    fun setView(view: WatermarkSettingView) {
        this.view = view
    }

    fun saveWatermark(title: String?, url: String?, content: String?) {
        val request = WatermarkTextRequest(title, url, content)
        HttpClient.getInstance().send(request, object : BusinessCallback<Any?>() {
            override fun onSuccess(t: Any?) {
                view?.closePage()
            }

            // When saving fails, the page simply stays open.
            override fun onError(e: Exception?, businessError: BusinessRequestException?) {}
        })
    }

    override fun onDestroy() {
        view = null
        // Only the load subscription is disposed, and a pending save callback still runs but finds
        // view null.
        DisposableHelper.disposeSafely(disposable)
    }

    /**
     * The input string is ignored, and the request takes no parameters.
     */
    private class WatermarkFetcher : Function<String, ValueHolder<MWatermarkModel?>> {

        override fun apply(s: String): ValueHolder<MWatermarkModel?> {
            val request = WatermarkImageRequest()
            val response = HttpClient.getInstance().execute(request, MWatermarkModel::class.java)
            // A null response or a false isSucceed() gives a null model.
            val model: MWatermarkModel? = if (response != null && response.isSucceed()) response.get() else null
            return ValueHolder(model)
        }

        companion object {
            val instance = WatermarkFetcher()
        }
    }
}

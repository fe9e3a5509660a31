package com.nortania.modules.gen.presenter

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.gen.model.GenDetailModel
import com.nortania.modules.gen.page.GenDetailView
import app.rxutil.DisposableHelper
import d.a.e_2
import d.a.k.c_2
import io.reactivex.disposables.b_2

class GenDetailPresenter : BaseMvpContract.IMvpPresenter {
    private var disposable: b_2? = null
    private var view: GenDetailView? = null

    /**
     * Clearing the view first means a result arriving after destroy is dropped instead of reaching
     * a dead view.
     */
    override fun onDestroy() {
        view = null
        DisposableHelper.instance.disposeSafely(disposable)
    }

    fun attachView(detailView: GenDetailView) {
        view = detailView
    }

    fun loadDetail(sportId: String?, matchId: String?, extra: String?) {
        disposable = e_2.k("").l(GenDetailFetcher(sportId, matchId, extra))
            .u(d.a.o.a_2.b()).m(d.a.j.c.a_2.a()).q(object : c_2<ValueHolder<GenDetailModel>> {
                override fun accept(holder: ValueHolder<GenDetailModel>) {
                    view?.showDetail(holder.value)
                }
            }, object : c_2<Throwable> {
                // Errors reach the view as a null detail, the same way a failed fetch does.
                override fun accept(throwable: Throwable) {
                    view?.showDetail(null)
                }
            })
    }
}

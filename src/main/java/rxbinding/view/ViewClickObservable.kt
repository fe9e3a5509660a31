package rxbinding.view

import android.view.View
import d.a.e_2
import d.a.g
import d.a.j.a_2
import rxbinding.mainthread.MainThreadCheck

internal class ViewClickObservable(private val view: View) : e_2<Unit>() {
    override fun t(observer: g<in Unit>) {
        if (!MainThreadCheck.assertMainThread(observer)) {
            return
        }
        val listener = ViewClickDisposable(view, observer)
        observer.onSubscribe(listener)
        view.setOnClickListener(listener)
    }

    private class ViewClickDisposable(
            private val view: View,
            private val observer: g<in Unit>
    ) : a_2(), View.OnClickListener {

        override fun a() {
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}

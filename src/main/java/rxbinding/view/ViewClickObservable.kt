/*
 * Observable that emits Unit for each click on one view. It installs a disposable that is itself
 * the click listener, and disposing it removes the listener on the main thread.
 */
package rxbinding.view

import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import rxbinding.mainthread.MainThreadCheck

internal class ViewClickObservable(private val view: View) : Observable<Unit>() {
    override fun subscribeActual(observer: Observer<in Unit>) {
        if (!MainThreadCheck.assertMainThread(observer)) {
            return
        }
        val listener = ViewClickDisposable(view, observer)
        observer.onSubscribe(listener)
        // A view holds only one click listener, so this replaces any listener set earlier,
        // including one from an earlier subscription.
        view.setOnClickListener(listener)
    }

    private class ViewClickDisposable(
            private val view: View,
            private val observer: Observer<in Unit>
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onDispose() {
            view.setOnClickListener(null)
        }

        override fun onClick(v: View) {
            if (!isDisposed) {
                observer.onNext(Unit)
            }
        }
    }
}

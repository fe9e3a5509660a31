/*
 * Disposes a Disposable only when it is non-null and not already disposed.
 */
package app.rxutil

import io.reactivex.disposables.Disposable

object DisposableHelper {
    fun disposeSafely(d: Disposable?) {
        if (d != null && !d.isDisposed) {
            d.dispose()
        }
    }
}

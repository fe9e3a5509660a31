/*
 * Thread guard for Observable subscriptions: off the main looper it fails the observer instead of
 * throwing, and the caller must stop when it returns false.
 */
package rxbinding.mainthread

import android.os.Looper
import androidx.annotation.RestrictTo
import io.reactivex.Observer
import io.reactivex.disposables.Disposables

/**
 * ***********************************
 * 主线程校验工具，确保调用方在主线程。
 * ***********************************
 */
object MainThreadCheck {
    /**
     * 断言当前线程为主线程；若不是则通过观察者回传错误并返回 false。
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun assertMainThread(observer: Observer<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // RxJava requires onSubscribe before onError, so an empty disposable is handed over
            // first.
            observer.onSubscribe(Disposables.empty())
            val actual = Thread.currentThread()
            observer.onError(IllegalStateException(
                "Expected to be called on the main thread but was " + actual.name))
            return false
        }
        return true
    }
}

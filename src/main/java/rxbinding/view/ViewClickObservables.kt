/*
 * Factory for click streams. Each call returns a new observable that touches the view only when
 * subscribed, and only on the main thread.
 */
package rxbinding.view

import android.view.View
import androidx.annotation.CheckResult
import io.reactivex.Observable

/**
 * ***********************************
 * View 点击事件流构造工厂。
 * ***********************************
 */
object ViewClickObservables {
    /**
     * 将 [View] 的点击事件桥接为事件流。
     */
    @JvmStatic
    @CheckResult
    fun clicks(view: View): Observable<Unit> {
        return ViewClickObservable(view)
    }
}

package rxbinding.view

import android.view.View
import androidx.annotation.CheckResult
import d.a.e_2

/**
 * ***********************************
 * View 点击事件流构造工厂。
 * ***********************************
 */
private object ViewClickObservables {
    /**
     * 将 [View] 的点击事件桥接为事件流。
     */
    @JvmStatic
    @CheckResult
    fun clicks(view: View): e_2<Unit> {
        return ViewClickObservable(view)
    }
}

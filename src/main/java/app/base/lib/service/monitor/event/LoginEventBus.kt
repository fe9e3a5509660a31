package app.base.lib.service.monitor.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.nortania.modules.mine.service.UserLoginListenerAdapter
import com.nortania.modules.mine.service.UserLoginManager

/**
 * Forwards each login reported by [UserLoginManager] (a change to logged in) to one listener.
 * A new [observe] replaces the previous listener; the listener goes with its owner or with
 * [stopObserving].
 */
class LoginEventBus private constructor() {
    interface LoginEventListener {
        fun onLoginEvent(resultCode: String?)
    }

    companion object {
        const val RESULT_LOGIN = "login"
        private val holder by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { LoginEventBus() }

        @JvmStatic
        fun getInstance(): LoginEventBus = holder
    }

    private var listener: LoginEventListener? = null
    private val loginListener = object : UserLoginListenerAdapter() {
        override fun onLoginStateChanged(loggedIn: Boolean) {
            if (loggedIn) listener?.onLoginEvent(RESULT_LOGIN)
        }
    }

    fun observe(owner: LifecycleOwner, listener: LoginEventListener) {
        stopObserving()
        this.listener = listener
        UserLoginManager.instance.bindObserver(owner, loginListener)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY && this.listener === listener) stopObserving()
        })
    }

    fun stopObserving() {
        listener = null
        UserLoginManager.instance.removeObserver(loginListener)
    }
}

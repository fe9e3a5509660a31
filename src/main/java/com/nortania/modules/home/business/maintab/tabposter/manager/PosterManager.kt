/*
 * Sends a request to collect a poster for the current user through one shared PosterManager.
 * collectPoster checks its input in order: it drops an empty poster id, then opens the login
 * screen for a user who is not logged in, and only after both checks builds a
 * PosterCollectRequest. It then passes that request to HttpClient along with a private callback.
 */
package com.nortania.modules.home.business.maintab.tabposter.manager

import android.text.TextUtils
import com.nortania.modules.home.business.maintab.tabposter.model.PosterCollectRequest
import com.nortania.modules.mine.business.login.UserLoginActivity
import com.nortania.modules.mine.service.FollowResultCallback
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.client.HttpClient
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException

class PosterManager private constructor() {
    companion object {
        /**
         * Built on first access under a lock, so threads that race to read it still get the same
         * single object.
         */
        val instance: PosterManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            PosterManager()
        }

        /**
         * Gives Java callers a static lazyInstance() that returns that same object.
         */
        @JvmStatic
        @JvmName("lazyInstance")
        fun getInstance() = instance
    }

    fun collectPoster(posterId: String?, callback: FollowResultCallback? = null) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the server.
        if (TextUtils.isEmpty(posterId)) {
            return
        }
        // When the user is logged out, this call stops here after opening the login screen and
        // sends no request.
        if (!UserLoginManager.instance.isLoggedIn()) {
            UserLoginActivity.startFromContext()
            return
        }

        val request = PosterCollectRequest(posterId)
        HttpClient.getInstance().send(request, PosterManagerCallback())
    }

    // The result of the collect request is ignored.
    private class PosterManagerCallback : BusinessCallback<Any>() {
        override fun onSuccess(result: Any?) {
        }

        override fun onError(e: Exception?, requestException: BusinessRequestException?) {
        }
    }
}

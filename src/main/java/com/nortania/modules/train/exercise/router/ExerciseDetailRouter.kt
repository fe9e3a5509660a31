package com.nortania.modules.train.exercise.router

import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.modules.train.exercise.page.ExerciseDetailActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class ExerciseDetailRouter : LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        // When checkLogin() returns true, nothing is launched and onComplete is not called.
        if (UserLoginManager.instance.checkLogin()) {
            return
        }
        val context = request.context
        val campId = request.getStringField("camp_id") ?: ""
        // index is passed on as a string. Missing fields become empty strings.
        val index = request.getStringField("index") ?: ""
        ExerciseDetailActivity.start(context, campId, index)
        callback.onComplete(200)
    }
}

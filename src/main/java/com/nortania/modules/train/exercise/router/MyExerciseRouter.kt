/*
 * Router handler that opens MyExerciseActivity on the tab given by tab_id, then reports code 200.
 */
package com.nortania.modules.train.exercise.router

import android.os.Bundle
import app.nav.LoginRequiredHandler
import com.nortania.modules.train.exercise.page.MyExerciseActivity
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest

class MyExerciseRouter : LoginRequiredHandler() {
    override fun navigate(request: UriRequest, callback: UriCallback, bundle: Bundle?) {
        val context = request.context
        // A missing tab_id becomes an empty string, the same value the fragment passes.
        val tabId = request.getStringField("tab_id") ?: ""
        MyExerciseActivity.launch(context, tabId)
        callback.onComplete(200)
    }
}

/*
 * Turns a user-info submission into a PublishTask and hands it to the shared manager's queue; the
 * call returns at once, and results reach the manager's listeners.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import android.content.Context
import com.nortania.modules.businesscommon.article.publish.vhs.TempPicItemPresenter
import com.nortania.modules.mine.business.setting.userinfo.UserInfoPresenter
import com.nortania.network.client.HttpClient

class FeedPublisher : UserInfoPresenter {

    override fun uploadUserInfo(
        ctx: Context?,
        topicId: String,
        content: String,
        location: String?,
        images: MutableList<TempPicItemPresenter>?
    ) {
        val urls = arrayListOf<String>()
        images?.forEach {
            val url = it.text
            // Null or blank texts are dropped, so the task can list fewer images than were passed
            // in.
            if (!url.isNullOrBlank()) urls.add(url)
        }
        val task = PublishTask(topicId, content, location, urls)
        FeedPublishManager.instance.submitPublish(ctx, task)
    }

    override fun onDestroy() {
        HttpClient.getInstance().cancel(this)
    }
}

/*
 * Builds share parameters from an already fetched response without sending a request. apply
 * downloads the thumbnail URL to a local file and sets that path as the ShareParams image
 * alongside the response's url, title and text.
 */
package com.nortania.modules.platform.share.model

import cn.jiguang.share.android.api.ShareParams

import com.nortania.core.file.FileUtil
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.download.SyncDownloadExecutor
import com.yanzhenjie.nohttp.download.DownloadRequest
import com.yanzhenjie.nohttp.download.SimpleDownloadListener

import io.reactivex.functions.Function

/**
 * build分享的参数
 */
internal class ThumbShareParamsBuilder(private val response: BaseShareResponse) : Function<String, Pair<BaseShareResponse?, ShareParams?>> {

    override fun apply(t: String): Pair<BaseShareResponse?, ShareParams?> {
        val thumbPaths = ArrayList<String>()
        // Any exception from the download is swallowed, leaving thumbPaths empty and imagePath
        // null.
        try {
            val thumbUrl = response.thumbUrl?.url ?: ""
            val request = DownloadRequest(thumbUrl, RequestMethod.GET, FileUtil.PUBLIC_PATH_FILE, true, false)
            SyncDownloadExecutor.INSTANCE.execute(0, request, ThumbDownloadListener(thumbPaths))
        } catch (e: Exception) { }
        val shareParams = ShareParams()
        shareParams.shareType = 3
        shareParams.url = response.url
        shareParams.title = response.title
        shareParams.text = response.text
        shareParams.imagePath = thumbPaths.getOrNull(0)
        // The first element is always null here, whereas ImageShareParamsBuilder returns the
        // response.
        return Pair(null, shareParams)
    }

    class ThumbDownloadListener(private val list: ArrayList<String>) : SimpleDownloadListener() {
        override fun onFinish(what: Int, filePath: String?) {
            if (filePath != null) {
                list.add(filePath)
            }
        }
    }
}

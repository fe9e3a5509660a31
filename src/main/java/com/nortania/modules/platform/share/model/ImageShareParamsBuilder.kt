/*
 * Builds image share parameters as an RxJava map step and ignores its input. apply sends the
 * request through HttpClient, picks one image URL from the response, downloads it to a local file,
 * and sets that path as the ShareParams image alongside the response's url, title and text. A null
 * or unsuccessful result yields Pair(null, null).
 */
package com.nortania.modules.platform.share.model

import cn.jiguang.share.android.api.ShareParams

import com.nortania.core.file.FileUtil
import com.nortania.network.client.HttpClient
import com.nortania.network.request.BaseRequest
import com.yanzhenjie.nohttp.RequestMethod
import com.yanzhenjie.nohttp.download.SyncDownloadExecutor
import com.yanzhenjie.nohttp.download.DownloadRequest
import com.yanzhenjie.nohttp.download.SimpleDownloadListener

import io.reactivex.functions.Function

/**
 * build分享的参数
 */
internal class ImageShareParamsBuilder(private val request: BaseRequest, private val useImgArr: Boolean) : Function<String, Pair<BaseShareResponse?, ShareParams?>> {

    override fun apply(t: String): Pair<BaseShareResponse?, ShareParams?> {
        val result = HttpClient.getInstance().execute(request, BaseShareResponse::class.java)
        val response: BaseShareResponse? = if (result != null && result.isSucceed()) result.get() else null
        if (response != null) {
            val imagePaths = ArrayList<String>()
            // When useImgArr is set, only the first imgArr entry is used; otherwise thumbUrl is
            // used. An empty array or a missing url leaves imagePaths empty.
            if (useImgArr) {
                response.imgArr?.getOrNull(0)?.url?.let {
                    imagePaths.add(it)
                }
            } else {
                response.thumbUrl?.url?.let {
                    imagePaths.add(it)
                }
            }
            val imagePaths2 = ArrayList<String>()
            for (path in imagePaths) {
                try {
                    val request = DownloadRequest(path, RequestMethod.GET, FileUtil.PUBLIC_PATH_FILE, true, false)
                    // Any download exception is swallowed, so imagePaths2 can stay empty, which
                    // makes imagePath null below.
                    SyncDownloadExecutor.INSTANCE.execute(0, request, ImageDownloadListener(imagePaths2))
                } catch (e: Exception) { }
            }
            val shareParams = ShareParams()
            shareParams.shareType = 3
            shareParams.url = response.url
            shareParams.title = response.title
            shareParams.text = response.text
            shareParams.imagePath = imagePaths2.getOrNull(0)
            return Pair(response, shareParams)
        }
        return Pair(null, null)
    }

    /**
     * Adds the saved file path of each finished download to the list that apply passes in.
     */
    class ImageDownloadListener(private val list: ArrayList<String>) : SimpleDownloadListener() {
        override fun onFinish(what: Int, filePath: String?) {
            if (filePath != null) {
                list.add(filePath)
            }
        }
    }
}

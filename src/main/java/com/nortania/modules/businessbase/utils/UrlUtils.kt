package com.nortania.modules.businessbase.utils

import android.net.Uri

/**
 * URL 工具类
 */
object UrlUtils {
    /**
     * 判断 URI 是否为 HTTP/HTTPS 协议
     *
     * @param uri Android URI
     * @return true 表示 http 或 https 协议
     */
    fun isHttpUri(uri: Uri?): Boolean {
        // The scheme is lowercased, so "HTTPS" matches. A null uri, or one with no scheme such as
        // a relative path, returns false.
        val scheme = uri?.scheme?.lowercase() ?: return false
        return scheme == "https" || scheme == "http"
    }

    /**
     * 判断 URL 字符串是否为 HTTP/HTTPS
     *
     * @param url URL 字符串
     * @return true 表示 http 或 https 协议
     */
    fun isHttpUrl(url: String?): Boolean {
        // Any exception thrown while parsing becomes false instead of reaching the caller.
        try {
            return isHttpUri(Uri.parse(url))
        } catch (_: Exception) {
            return false
        }
    }

    /**
     * 比较两个 URI 是否相同（空路径按 "/" 处理）
     *
     * @param mediaUri    第一个 URI
     * @param previewUri  第二个 URI
     * @return 两个 URI 是否相同
     */
    fun isSamePath(mediaUri: Uri?, previewUri: Uri?): Boolean {
        if (mediaUri == null || previewUri == null) return false
        return runCatching {
            val mediaUriNew = mediaUri.buildUpon().path(normalizePath(mediaUri.path)).toString()
            val previewUriNew =
                previewUri.buildUpon().path(normalizePath(previewUri.path)).toString()
            mediaUriNew == previewUriNew
        }.getOrElse { false }
    }

    /**
     * 标准化路径
     *
     * - 为 null 或空白字符串返回 "/"
     * - 其他情况返回原始路径
     */
    private fun normalizePath(path: String?): String = path?.takeIf { it.isNotBlank() } ?: "/"

}

/*
 * Contract for publish listeners: a start signal, progress as a float, and a final success flag.
 */
package com.nortania.modules.businesscommon.article.publish.util.publishmanager

interface ArticlePublishCallback {
    fun onStart()
    fun onProgress(progress: Float)
    fun onResult(success: Boolean)
}

/*
 * Request to the member watermark endpoint that carries the source, text and output paths.
 * addParams adds the base parameters first. It adds the three paths only when every one is
 * non-empty; otherwise it sends just the base parameters.
 */
package com.nortania.modules.mine.business.watermark.model

import com.nortania.core.global.DomainState
import com.nortania.network.request.BaseRequest

/**
 * 生成水印
 */
class WatermarkImageRequest(
    private val srcPath: String? = null,
    private val textPath: String? = null,
    private val outputPath: String? = null
) : BaseRequest() {
    override fun getUrl(): String {
        return "${DomainState.API_DOMAIN}/member/watermark"
    }

    override fun addParams(map: HashMap<String, Any>) {
        super.addParams(map)
        if (srcPath.isNullOrEmpty() || textPath.isNullOrEmpty() || outputPath.isNullOrEmpty()) return
        map["src_path"] = srcPath
        map["text_path"] = textPath
        map["output_path"] = outputPath
    }
}

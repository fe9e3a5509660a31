/*
 * Receives the result of the click report that HomePopDialog sends when its image is tapped, and
 * drops both success and error, so a failed report has no visible effect.
 */
package com.nortania.modules.main.service.pop

import com.nortania.network.response.BaseResponse
import com.nortania.network.response.BusinessCallback
import com.nortania.network.response.BusinessRequestException

// 点击上报的结果无需处理
internal class HomePopClickCallback : BusinessCallback<BaseResponse>() {
    override fun onSuccess(response: BaseResponse?) {

    }

    override fun onError(
        exception: Exception?,
        businessRequestException: BusinessRequestException?
    ) {
    }
}

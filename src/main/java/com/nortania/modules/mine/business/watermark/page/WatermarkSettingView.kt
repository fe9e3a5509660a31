package com.nortania.modules.mine.business.watermark.page

import com.nortania.core.construct.mvp.BaseMvpContract
import com.nortania.modules.mine.business.watermark.model.MWatermarkModel

/**
 * 功能：WatermarkSettingView
 */
interface WatermarkSettingView : BaseMvpContract.IMvpView {

    /**
     *  获取水印配置成功
     */
    fun onWatermarkLoaded(model: MWatermarkModel?)


    /**
     * 关闭页面
     */
    fun closePage()
}

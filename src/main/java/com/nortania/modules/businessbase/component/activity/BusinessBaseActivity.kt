package com.nortania.modules.businessbase.component.activity

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.device.KeyboardUtil

abstract class BusinessBaseActivity : BaseActivity() {

    /**
     * Status bar of a plain page: white with dark text. Pages with their own bar override it.
     */
    open fun initStatuesBar() {
        ImmersionBar.with(this)
            .statusBarColor(android.R.color.white)
            .statusBarDarkFont(true)
            .fitsSystemWindows(true)
            .init()
    }

    fun hideKeyboard(view: View?) {
        KeyboardUtil.hideKeyBoard(view)
    }
}

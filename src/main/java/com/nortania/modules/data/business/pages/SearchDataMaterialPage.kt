/*
 * Registers an activity at the route "/data/material/search", guarded by
 * SearchMaterialRouteHandler, and hosts SearchDataMaterialFragment.
 */
package com.nortania.modules.data.business.pages

import androidx.fragment.app.Fragment

import app.router.material.SearchMaterialRouteHandler

import com.nortania.core.device.KeyboardUtil
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/data/material/search"], interceptors = [SearchMaterialRouteHandler::class])
class SearchDataMaterialPage : SingleFragmentActivity() {
    override fun createFragment(): Fragment = SearchDataMaterialFragment()
    /**
     * Hides the keyboard that the fragment opened; the fragment's cancel button also ends up here.
     */
    override fun finish() {
        KeyboardUtil.hideKeyBoard(this)
        super.finish()
    }
}

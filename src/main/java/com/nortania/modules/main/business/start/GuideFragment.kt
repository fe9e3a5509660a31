/*
 * Shows a full-screen guide pager: once the fragment's view exists, the status and navigation bars
 * are hidden through ImmersionBar, and the ViewPager2 from fragment_guide gets a new GuideAdapter.
 */
package com.nortania.modules.main.business.start

import android.os.Bundle
import android.view.View

import androidx.viewpager2.widget.ViewPager2

import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.modules.main.business.start.model.GuideAdapter
import com.nortania.sk.R

class GuideFragment : BaseFragment(
) {
    override fun getLayoutId(): Int {
        return R.layout.fragment_guide
    }


    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        initImmersionBar()
        // requireView() throws IllegalStateException if the fragment's view is not created yet, so
        // this relies on initAfterCreate running after view creation.
        val guideViewPager: ViewPager2 = requireView().findViewById(R.id.guide_view_pager)
        guideViewPager.adapter = GuideAdapter()
    }

    override fun immersionBarEnabled(): Boolean {
        return true
    }

    override fun initImmersionBar() {
        super.initImmersionBar()
        // The chained settings take effect only when init() is called at the end.
        ImmersionBar.with(this)
            .transparentStatusBar()  //透明状态栏
            .hideBar(BarHide.FLAG_HIDE_BAR)  //隐藏状态栏和导航栏
            .keyboardEnable(true)   //启用软键盘适配
            .fullScreen(true)       //全屏显示
            .navigationBarWithKitkatEnable(true)       //允许修改安卓4.4手机导航栏颜色
            .init()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}

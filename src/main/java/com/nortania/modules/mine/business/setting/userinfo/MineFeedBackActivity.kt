/*
 * Hosts a new FeedPublishFragment in SingleFragmentActivity's single-fragment screen.
 */
package com.nortania.modules.mine.business.setting.userinfo

import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

/**
 * 设置-意见反馈
 */
class MineFeedBackActivity : SingleFragmentActivity() {

    override fun createFragment(): FeedPublishFragment {
        return FeedPublishFragment()
    }

}

/*
 * Wraps ApplySuccessFragment as the only content of a single-fragment activity.
 */
package com.nortania.modules.mine.business.vmanager.page

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

/**
 * 申请提交成功界面
 */
class ApplySuccessActivity : SingleFragmentActivity() {
    companion object {
        /**
         * Starts with a plain startActivity and no extras, so no result returns to the caller.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, ApplySuccessActivity::class.java))
        }
    }

    override fun createFragment(): Fragment {
        return ApplySuccessFragment()
    }

}

/*
 * An activity whose only content is the fragment from createFragment, a new
 * WatermarkSettingFragment on each call. The companion start method opens it with an explicit
 * intent on the given Context and passes no extras.
 */
package com.nortania.modules.mine.business.watermark.page

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

/**
 * 页面：WatermarkSettingActivity
 */
class WatermarkSettingActivity : SingleFragmentActivity() {


    override fun createFragment(): Fragment {
        return WatermarkSettingFragment()
    }

    companion object {
        /**
         *  启动当前页面
         */
        fun start(context: Context) {
            val intent = Intent(context, WatermarkSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

}

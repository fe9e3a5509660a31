/*
 * Hosts the QR code screen as a single-fragment activity whose content is a new MineQrFragment
 * built in createFragment.
 */
package com.nortania.modules.mine.business.setting.userinfo.vhs

import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

/**
 * 我的二维码界面
 */
class MineQrActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return MineQrFragment()
    }
}

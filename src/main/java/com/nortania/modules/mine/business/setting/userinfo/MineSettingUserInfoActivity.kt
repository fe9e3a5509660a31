/*
 * Hosts a single MineSettingUserInfoFragment and can be reached through two router paths, both
 * intercepted by UserInfoRouteHandler. launch starts the activity directly, without going through
 * the router.
 */
package com.nortania.modules.mine.business.setting.userinfo

import android.content.Context
import android.content.Intent
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.mine.business.setting.userinfo.route.UserInfoRouteHandler
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/user/person_setting", "/qr/code"], interceptors = [UserInfoRouteHandler::class])
class MineSettingUserInfoActivity : SingleFragmentActivity() {

    companion object UserInfoCompanion {
        fun launch(context: Context) {
            context.startActivity(Intent(context, MineSettingUserInfoActivity::class.java))
        }
    }

    /**
     * Returns a new fragment instance on each call.
     */
    override fun createFragment(): MineSettingUserInfoFragment = MineSettingUserInfoFragment()
}

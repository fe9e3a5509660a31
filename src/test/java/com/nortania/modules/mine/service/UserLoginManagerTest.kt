/*
 * Checks UserLoginManager through an observer and its public state. Its instance is a singleton
 * shared by every test in the process. Logging out is expected to clear base info, token and uid
 * and to notify observers, while the saved phone info is kept. is_apply_merchant 2 is expected not
 * to count as a merchant, and 3 is.
 */
package com.nortania.modules.mine.service

import android.os.Looper
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserLoginManagerTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun logoutClearsTheSessionButKeepsThePhone() {
        val states = ArrayList<Boolean>()
        // The observer is added before logIn so the list records both changes, first to logged in
        // and then to logged out. It is never removed.
        UserLoginManager.instance.addObserver(object : UserLoginListenerAdapter() {
            override fun onLoginStateChanged(loggedIn: Boolean) {
                states.add(loggedIn)
            }
        })
        api.logIn()
        UserLoginManager.instance.savePhoneInfo(86, "13800138000")
        assertTrue(UserLoginManager.instance.isLoggedIn())
        // uid 7 is the one set by the rule's logIn.
        assertEquals("7", UserLoginManager.instance.uid)

        UserLoginManager.instance.logout()
        // The logged-out state and the false notification are only checked once the main looper
        // has run its queued work.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(UserLoginManager.instance.isLoggedIn())
        assertNull(UserLoginManager.instance.baseInfo)
        assertNull(UserLoginManager.instance.tokenString)
        assertNull(UserLoginManager.instance.uid)
        assertEquals(listOf(true, false), states)
        // The pair (86, 13800138000) passed to savePhoneInfo before logout is expected to come
        // back unchanged.
        assertEquals(Pair(86, "13800138000"), UserLoginManager.instance.phoneInfo)
    }

    @Test
    fun onlyApplyStateThreeIsAMerchant() {
        api.logIn()
        // Base info is replaced twice under the same uid, so the result of isMerchant changes only
        // because is_apply_merchant changes.
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", is_apply_merchant = "2"))
        assertFalse(UserLoginManager.instance.isMerchant())
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", is_apply_merchant = "3"))
        assertTrue(UserLoginManager.instance.isMerchant())
    }
}

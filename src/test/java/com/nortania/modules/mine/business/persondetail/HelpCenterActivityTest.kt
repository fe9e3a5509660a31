/*
 * Opens the help centre page and checks that its title shows and that the top close button
 * finishes the page.
 */
package com.nortania.modules.mine.business.persondetail

import android.view.View
import com.nortania.modules.mine.business.persondetail.page.HelpCenterActivity
import com.nortania.modules.mine.visibleTexts
import com.nortania.sk.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HelpCenterActivityTest {
    @Test
    fun helpCentreShowsItsPageAndCloses() {
        // No MineApi rule is used here, so the page is built without any served replies.
        val activity = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        assertTrue(visibleTexts(activity.window.decorView).contains("帮助中心"))
        activity.findViewById<View>(R.id.commonTopClose).performClick()
        assertTrue(activity.isFinishing)
    }
}

/*
 * Loads the watermark settings page with served texts and colour options, edits the image
 * watermark text and presses save. The recorded save request is then checked: it should carry the
 * edited text and, for the video text colour, the first entry of optional_color.
 */
package com.nortania.modules.mine.business.watermark

import android.view.View
import android.widget.EditText
import com.nortania.modules.mine.MineApi
import com.nortania.modules.mine.business.watermark.page.WatermarkSettingActivity
import com.nortania.sk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WatermarkSettingActivityTest {
    @get:Rule
    val api = MineApi()

    @Test
    fun watermarkTextsAreLoadedAndSaved() {
        api.serve("member/watermark", """{"text":"@Ann","video_text":"Ann","optional_color":["#FFFFFF","#FD6534"]}""")
        api.serve("member/do-watermark", """{"code":0,"msg":"ok","data":null}""")
        val activity = Robolectric.buildActivity(WatermarkSettingActivity::class.java).setup().get()
        val image = activity.findViewById<EditText>(R.id.imageWatermarkEdit)
        // Waiting for the served @Ann to appear ensures the load has finished before the edit, so
        // the loaded value cannot overwrite @Annie afterwards.
        assertTrue(api.idleUntil { image.text.toString() == "@Ann" })

        image.setText("@Annie")
        activity.findViewById<View>(R.id.saveButton).performClick()
        assertTrue(api.idleUntil { api.calls("/member/do-watermark").isNotEmpty() })
        val saved = api.calls("/member/do-watermark").single().params
        assertEquals("@Annie", saved["text"])
        // No colour was picked, so #FFFFFF is expected to be sent; it is the first of the two
        // served options.
        assertEquals("#FFFFFF", saved["video_text_color"])
    }
}

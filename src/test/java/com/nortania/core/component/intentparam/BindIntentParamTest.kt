/*
 * Checks that BindIntentParam fills a BaseActivity's annotated fields from the intent extras named
 * by key by the time create() returns. A String extra and an Int extra land in their fields. An
 * extra of the wrong type leaves the field's initial value, and a missing extra leaves null.
 */
package com.nortania.core.component.intentparam

import android.content.Intent
import com.nortania.core.component.activity.BaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindIntentParamTest {
    class DetailActivity : BaseActivity() {
        @BindIntentParam(key = "article_url")
        var url: String? = null

        @BindIntentParam(key = "position")
        var position: Int? = null

        @BindIntentParam(key = "title")
        var title: String? = "default"
    }

    @Test
    fun extrasFillTheAnnotatedFields() {
        val intent = Intent().putExtra("article_url", "https://m.site.example/a/1").putExtra("position", 3)
            .putExtra("title", 7)
        val activity = Robolectric.buildActivity(DetailActivity::class.java, intent).create().get()
        assertEquals("https://m.site.example/a/1", activity.url)
        assertEquals(3, activity.position)
        // an extra of another type leaves the field as it was
        assertEquals("default", activity.title)
        assertNull(Robolectric.buildActivity(DetailActivity::class.java).create().get().url)
    }
}

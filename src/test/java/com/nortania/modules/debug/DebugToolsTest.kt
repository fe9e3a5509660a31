/*
 * Checks debug-only UI that BaseActivity adds by itself. Before each test BuildInfoState is
 * switched to a debug build, and after each test it is switched back. Each test opens a plain
 * BaseActivity and finds the popup windows it added by reading the window manager's root views
 * through reflection. One test taps the floating icon and expects DebugUtilActivity to start. The
 * other sends a three-pointer lift and reads the screen name from the covering popup.
 */
package com.nortania.modules.debug

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.component.activity.BaseActivity
import com.nortania.core.component.application.ApplicationUtil
import com.nortania.core.global.BuildInfoState
import com.nortania.sk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** In a debug build every screen shows the floating debug icon, and a three-finger touch names the screen. */
@RunWith(RobolectricTestRunner::class)
class DebugToolsTest {

    /**
     * Re-inits BuildInfoState with only the debug flag changed, passing its other current values
     * back in unchanged.
     */
    private fun debugBuild(on: Boolean) = with(BuildInfoState) {
        init(on, VERSION_NAME, APP_VERSION, 0, PKG_NAME, FILE_PROVIDER_NAME, APP_NAME, CHANNEL_NAME, BUILD_TIME)
    }

    @Before
    fun debug() {
        ApplicationUtil.init(RuntimeEnvironment.getApplication())
        debugBuild(true)
    }

    /**
     * Restores the release flag so later tests in the same process do not inherit debug mode.
     */
    @After
    fun release() = debugBuild(false)

    /**
     * Idles the main looper after setup, so work the activity posted has run before popups are
     * looked up.
     */
    private fun screen(): BaseActivity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        .also { ShadowLooper.idleMainLooper() }

    /** The content views of the popup windows on screen. */
    private fun popups(): List<View> {
        // WindowManagerGlobal and its mViews field are hidden platform internals reached by
        // reflection. mViews holds the root view of each window currently added.
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val views = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<*>
        // A popup window's root is a PopupDecorView whose first child is the content view set on
        // the PopupWindow.
        return views.filter { it!!.javaClass.name.endsWith("PopupDecorView") }.map { (it as ViewGroup).getChildAt(0) }
    }

    @Test
    fun debugIconOpensTheDebugScreen() {
        val activity = screen()

        // single() fails unless exactly one popup content view is an ImageView.
        val icon = popups().filterIsInstance<ImageView>().single()
        icon.performClick()

        assertEquals(DebugUtilActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun threeFingerTouchNamesTheScreen() {
        val activity = screen()
        val props = Array(3) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = Array(3) { MotionEvent.PointerCoords().apply { x = 100f * (it + 1); y = 300f } }
        // ACTION_POINTER_UP with index 2 shifted into the pointer-index bits means the third of
        // three fingers lifts.
        val liftThird = MotionEvent.ACTION_POINTER_UP or (2 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT)

        // Dispatch must report the event as handled.
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, liftThird, 3, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)))

        // Exactly one popup must contain displayView; its first child shows the activity's class
        // name.
        val cover = popups().single { it.findViewById<View>(R.id.displayView) != null }
        val names = cover.findViewById<ViewGroup>(R.id.displayView)
        assertEquals(BaseActivity::class.java.name, (names.getChildAt(0) as TextView).text.toString())
    }
}

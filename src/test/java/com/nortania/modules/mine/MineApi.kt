/*
 * Provides a test rule for the user-centre tests, plus two view helpers. MineApi adds image
 * loading and a logIn helper on top of TestApi. visibleTexts collects what a screen shows, and
 * clickText taps a shown label. Both helpers walk the view tree depth first and skip hidden
 * subtrees.
 */
package com.nortania.modules.mine

import android.os.Looper
import com.nortania.imageloader.ImageLoaderManager
import com.nortania.modules.mine.business.login.model.UserBaseInfoModel
import com.nortania.modules.mine.business.login.model.UserTokenModel
import com.nortania.modules.mine.service.UserLoginManager
import com.nortania.network.TestApi
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test fixture of the user-centre tests: [TestApi] (logged out) with images loaded. */
class MineApi : TestApi() {
    override fun before() {
        // The base setup runs first, and image loading is set up on top of it.
        super.before()
        ImageLoaderManager.getInstance().init(RuntimeEnvironment.getApplication(), null)
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun logIn(nickName: String = "Ann") {
        // Logs in as uid 7 with a "Bearer" token, then sets the nickname. The looper is idled so
        // observers of the login state run before the test goes on.
        UserLoginManager.instance.login(UserTokenModel(uid = 7, accessToken = "tok", tokenType = "Bearer"))
        UserLoginManager.instance.updateBaseInfo(UserBaseInfoModel(uid = "7", nickName = nickName))
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Texts of the visible TextViews under [root], depth first. */
fun visibleTexts(root: android.view.View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: android.view.View) {
        // A GONE or INVISIBLE view ends the walk for its whole subtree, so visible children of a
        // hidden parent are left out.
        if (v.visibility != android.view.View.VISIBLE) return
        if (v is android.widget.TextView) out.add(v.text.toString())
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** Clicks the visible view showing [text] under [root] (or its nearest clickable parent). */
fun clickText(root: android.view.View, text: String) {
    fun find(v: android.view.View): android.view.View? {
        if (v.visibility != android.view.View.VISIBLE) return null
        if (v is android.widget.TextView && v.text.toString() == text) return v
        if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }
    // The first matching TextView in depth-first order wins. When nothing matches, the error lists
    // every visible text.
    var v: android.view.View? = find(root) ?: throw AssertionError("no view shows $text: ${visibleTexts(root)}")
    // Climbs to the nearest ancestor with a click listener, because the label itself is often not
    // clickable. If no ancestor has one, the loop ends on null and the !! below fails.
    while (v != null && !v.hasOnClickListeners()) v = v.parent as? android.view.View
    v!!.performClick()
}

/*
 * Hosts the course detail fragment, keeps the screen on and resizes the video player when the
 * device rotates. createFragment stores the fragment, which the key and configuration handlers
 * later query for its player view. When there is no player view, those handlers leave the layout
 * and key handling unchanged. In portrait the player spans the width at a 16:9 height with the top
 * frame shown; in landscape it fills the height and the top frame is hidden.
 */
package com.nortania.modules.train.course

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.nortania.core.component.intentparam.BindIntentParam
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.train.router.CourseDetailRouteHandler
import com.sankuai.waimai.router.annotation.RouterPage

/**
 * 课程详情
 */
@RouterPage(path = ["/course/detail"], interceptors = [CourseDetailRouteHandler::class])
class CourseDetailActivity : SingleFragmentActivity() {

    /**
     * Assigned in createFragment and read by onKeyDown and adjustPlayerLayout, so both rely on
     * createFragment having run first.
     */
    lateinit var courseDetailFragment: CourseDetailFragment

    @BindIntentParam(key = "source")
    private var source: String? = null
    override fun createFragment(): Fragment {
        courseDetailFragment = CourseDetailFragment()
        val courseId = intent.getStringExtra("courseId")
        // A non-empty source extra replaces the bound value; a null or empty one keeps it.
        intent.getStringExtra("source").apply {
            if(this!= null && this.isNotEmpty()){
                source = this
            }
        }
        courseDetailFragment.setCourseInfo(courseId, source)
        return courseDetailFragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun getScreenWidth(mContext: Context): Int {
        val localDisplayMetrics = DisplayMetrics()
        (mContext.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            localDisplayMetrics
        )
        return localDisplayMetrics.widthPixels
    }


    /**
     * Left empty, so the base class's status bar handling does not run for this screen.
     */
    override fun initStatuesBar() {
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (courseDetailFragment.getVideoPlayView() != null) {
            // When the player reports the key as unhandled, the activity returns false without
            // passing the key to the base class.
            if (!courseDetailFragment.getVideoPlayView()!!.onKeyDown(keyCode, event)) return false
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustPlayerLayout()
    }

    private fun adjustPlayerLayout() {
        if (courseDetailFragment.getVideoPlayView() != null) {
            val configuration = resources.configuration
            val ori = configuration.orientation
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                courseDetailFragment.setTopFrameVisibility(View.GONE)
                val params = courseDetailFragment.getVideoPlayView()!!.layoutParams as ConstraintLayout.LayoutParams
                params.height = ConstraintLayout.LayoutParams.MATCH_PARENT
                // A width of 0 in a ConstraintLayout means match constraints, so the width follows
                // the view's constraints.
                params.width = 0
                courseDetailFragment.setBarVisibility(0)
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                courseDetailFragment.setTopFrameVisibility(View.VISIBLE)
                val params = courseDetailFragment.getVideoPlayView()!!.layoutParams as ConstraintLayout.LayoutParams
                val width = getScreenWidth(this)
                // The height is 9/16 of the screen width; for example, a width of 1080 px gives
                // 607 after truncation.
                val height = (width * 9.0f / 16).toInt()
                params.height = height
                params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                courseDetailFragment.setBarVisibility(1)
            }
        }
    }

    companion object CourseDetailCompanion {
        /**
         * 前往详情页
         */
        fun start(context: Context, courseId: String?, source: String? = null) {
            val intent = Intent(context, CourseDetailActivity::class.java)
            intent.putExtra("courseId", courseId)
            intent.putExtra("source", source)
            context.startActivity(intent)
        }
    }
}

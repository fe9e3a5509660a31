/*
 * Hosts a single CoursewareDetailFragment, reached either through the router path in the
 * annotation, with CoursewareDetailRouter as interceptor, or through Launcher.start. Both routes
 * rely on the "coursewareId" extra: start writes it into the Intent, and createFragment reads it
 * from whatever Intent started the activity. If the extra is absent, the fragment's coursewareId
 * stays null.
 */
package com.nortania.modules.train.courseware

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.train.courseware.router.CoursewareDetailRouter
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(
    path = ["/courseware/detail"],
    interceptors = [CoursewareDetailRouter::class]
)
class CoursewareDetailActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return CoursewareDetailFragment().apply {
            this.coursewareId = intent.getStringExtra("coursewareId")
        }
    }

    companion object Launcher {
        fun start(context: Context, coursewareId: String?) {
            val intent = Intent(context, CoursewareDetailActivity::class.java)
            intent.putExtra("coursewareId", coursewareId)
            context.startActivity(intent)
        }
    }
}

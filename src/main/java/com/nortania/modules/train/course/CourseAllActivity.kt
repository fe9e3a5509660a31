/*
 * Hosts a single CourseAllFragment for the routed all-courses page and sets its type from the
 * intent's type extra, which defaults to 1, before the fragment is returned.
 */
package com.nortania.modules.train.course

import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.train.router.CourseAllRouteHandler
import com.sankuai.waimai.router.annotation.RouterPage

/**
 * 所有课程界面
 */
@RouterPage(path = ["/all/courses"], interceptors = [CourseAllRouteHandler::class])
class CourseAllActivity : SingleFragmentActivity() {

    override fun createFragment(): Fragment {
        val bundle = CourseAllFragment()
        bundle.setType(intent.getIntExtra("type", 1))
        return bundle
    }
}

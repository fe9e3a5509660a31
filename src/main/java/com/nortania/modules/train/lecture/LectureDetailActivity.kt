/*
 * Opens one lecturer's detail screen, reached by the "/lecturer/personal" route (intercepted by
 * LectureDetailRouteHandler) or by Launcher.start. Either way, the "teacherId" intent extra is
 * passed to the LectureDetailFragment it creates.
 */
package com.nortania.modules.train.lecture

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.train.router.LectureDetailRouteHandler
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/lecturer/personal"], interceptors = [LectureDetailRouteHandler::class])
class LectureDetailActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        val fragment = LectureDetailFragment()
        // Read from the "teacherId" extra that start sets; a missing extra gives null.
        fragment.setTeacherId(intent?.getStringExtra("teacherId"))
        return fragment
    }

    companion object Launcher {
        fun start(context: Context, teacherId: String?) {
            val intent = Intent(context, LectureDetailActivity::class.java)
            intent.putExtra("teacherId", teacherId)
            context.startActivity(intent)
        }
    }
}

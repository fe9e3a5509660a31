/*
 * Hosts a single CoursewareDisplayFragment and passes it the page address through the "url" extra,
 * which Launcher.start writes and createFragment reads back. If the extra is missing, the
 * fragment's url stays null.
 */
package com.nortania.modules.train.courseware

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class CoursewareDisplayActivity : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return CoursewareDisplayFragment().apply {
            this.url = intent.getStringExtra("url")
        }
    }

    companion object Launcher {
        fun start(context: Context, url: String?) {
            val intent = Intent(context, CoursewareDisplayActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }
}

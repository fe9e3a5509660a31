package com.nortania.modules.train.exercise.page

import android.content.Context
import android.content.Intent
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

class DoTaskActivity : SingleFragmentActivity() {

    override fun createFragment() = DoTaskFragment()

    companion object Launcher {
        /** Opens the task screen for the given camp and, optionally, a specific work item. */
        fun start(context: Context, campId: String?, workId: String? = null) {
            val intent = Intent(context, DoTaskActivity::class.java)
            intent.putExtra("campId", campId)
            // A null workId is still stored under its key, so readers get null back.
            intent.putExtra("workId", workId)
            // The caller should pass an Activity context, because this intent sets no
            // FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(intent)
        }
    }
}

/*
 * Hosts an ExerciseDetailFragment as the page for the route "/exercise/detail", which goes through
 * ExerciseDetailRouter, and passes the camp_index of a new intent on to that fragment.
 */
package com.nortania.modules.train.exercise.page

import android.content.Context
import android.content.Intent
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.train.exercise.router.ExerciseDetailRouter
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/exercise/detail"], interceptors = [ExerciseDetailRouter::class])
class ExerciseDetailActivity : SingleFragmentActivity() {
    override fun createFragment(): ExerciseDetailFragment {
        return ExerciseDetailFragment()
    }

    override fun onNewIntent(intent: Intent?) {
        // Storing the new intent makes later getIntent calls see its extras. A missing camp_index
        // is passed on as an empty string.
        setIntent(intent)
        val index = intent?.getStringExtra("camp_index")
        (mFragment as ExerciseDetailFragment).selectCampIndex(index ?: "")
        super.onNewIntent(intent)
    }

    companion object {
        fun start(context: Context, campId: String?, campIndex: String? = null) {
            val intent = Intent(context, ExerciseDetailActivity::class.java)
            intent.putExtra("camp_id", campId)
            // A null campIndex is stored as an empty string, so the extra is always present.
            intent.putExtra("camp_index", campIndex ?: "")
            context.startActivity(intent)
        }
    }
}

/*
 * A routable page at "/my/exercise", guarded by MyExerciseRouter, that hosts a single
 * MyExerciseFragment.
 */
package com.nortania.modules.train.exercise.page

import android.content.Context
import android.content.Intent
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.train.exercise.router.MyExerciseRouter
import com.sankuai.waimai.router.annotation.RouterPage

@RouterPage(path = ["/my/exercise"], interceptors = [MyExerciseRouter::class])
class MyExerciseActivity : SingleFragmentActivity() {

    override fun createFragment(): MyExerciseFragment {
        return MyExerciseFragment()
    }

    companion object {
        /**
         * Returns without starting anything when tabId is null. Otherwise it passes tabId under
         * "tab_id", the key MyExerciseFragment binds to pick its first tab.
         */
        fun launch(context: Context, tabId: String?) {
            if (tabId == null) {
                return
            }
            val intent = Intent(context, MyExerciseActivity::class.java)
            intent.putExtra("tab_id", tabId)
            context.startActivity(intent)
        }
    }
}

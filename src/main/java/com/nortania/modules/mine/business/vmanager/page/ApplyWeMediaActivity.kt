package com.nortania.modules.mine.business.vmanager.page

import android.content.Intent
import androidx.fragment.app.Fragment
import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity

/**
 * 店主入驻: hosts the application form. ApplyEditPage is started for a result by this activity,
 * so the result is handed on to the form.
 */
class ApplyWeMediaActivity : SingleFragmentActivity() {

    override fun createFragment(): Fragment {
        return ApplyWeMediaFragment()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mFragment?.onActivityResult(requestCode, resultCode, data)
    }
}

package com.nortania.modules.businessbase.component.activity

import android.os.Bundle
import android.view.Menu
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.nortania.core.R
import com.nortania.core.component.fragment.BaseFragment

/**
 * Hosts the one fragment made by [createFragment]; the fragment gets the intent's extras as its
 * arguments.
 */
abstract class SingleFragmentActivity : BusinessBaseActivity() {
    var mFragment: Fragment? = null

    abstract fun createFragment(): Fragment

    /**
     * Whether the fragment is committed again when the activity is re-created from saved state.
     * If not, the fragment the system restored is kept.
     */
    open fun allowsCommit(): Boolean = false

    /**
     * Whether the page has an options menu; null leaves it to the default.
     */
    open fun isOptionEnabled(): Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.single_fragment_container })
        val restored = supportFragmentManager.findFragmentById(R.id.single_fragment_container)
        if (savedInstanceState == null || restored == null || allowsCommit()) {
            val fragment = createFragment()
            if (fragment.arguments == null) {
                fragment.arguments = intent?.extras
            }
            supportFragmentManager.beginTransaction()
                .replace(R.id.single_fragment_container, fragment)
                .commitNowAllowingStateLoss()
            mFragment = fragment
        } else {
            mFragment = restored
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initStatuesBar()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return isOptionEnabled() ?: super.onCreateOptionsMenu(menu)
    }

    override fun onBackPressed() {
        val fragment = mFragment
        if (fragment is BaseFragment && fragment.isAdded) {
            fragment.onBackPressed()
        }
        super.onBackPressed()
    }
}

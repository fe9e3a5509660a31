/*
 * Loads a courseware page into an ArenaWebView under a top bar that has a fixed title and a close
 * button that finishes the hosting activity. The url is set by
 * CoursewareDisplayActivity.createFragment before the view is built.
 */
package com.nortania.modules.train.courseware

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.modules.businessbase.webkit.ArenaWebView
import com.nortania.sk.R

class CoursewareDisplayFragment : BaseFragment() {

    var url: String? = null

    override fun getLayoutId() = R.layout.fragment_courseware_display

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.commonTopCount).text = "课件详情"

        val str = url
        // A null url means nothing is loaded. Copying the property to a local val lets the null
        // check smart-cast it to String.
        if (str != null) {
            requireView().findViewById<ArenaWebView>(R.id.courseDisplay).loadUrl(str)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

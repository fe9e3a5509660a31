/*
 * Sets up the help center screen's top bar once the layout is inflated: the close icon finishes
 * the hosting activity and the title view gets fixed text.
 */
package com.nortania.modules.mine.business.persondetail.page

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.sk.R

class HelpCenterFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.help_center_fragment
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        val commonTopClose: ImageView = requireView().findViewById(R.id.commonTopClose)
        commonTopClose.setIntervalClickListener {
            // Because of the null check, a tap that arrives after the fragment has been detached
            // from its activity does nothing.
            activity?.finish()
        }
        val commonTopCount: TextView = requireView().findViewById(R.id.commonTopCount)
        commonTopCount.text = "帮助中心"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

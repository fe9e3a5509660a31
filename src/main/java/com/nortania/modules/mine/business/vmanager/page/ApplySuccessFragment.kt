/*
 * Shows the page after a shop-owner application is submitted, titled "店主入驻".
 */
package com.nortania.modules.mine.business.vmanager.page

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.sk.R

class ApplySuccessFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.include_apply_success_page
    }

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        // The close icon and the main button both just finish the host activity and pass no result
        // back.
        requireView().findViewById<ImageView>(R.id.commonTopClose).setIntervalClickListener {
            activity?.finish()
        }
        requireView().findViewById<TextView>(R.id.commonTopCount).text = "店主入驻"
        requireView().findViewById<Button>(R.id.applySuccessBtn).setIntervalClickListener {
            activity?.finish()
        }
    }

    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

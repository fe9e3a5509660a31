/*
 * Shows one report image by passing the presenter's imageUrl to reportImg.
 */
package com.nortania.modules.gen.vh

import android.content.Context
import android.view.ViewGroup
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.sk.R
import kotlinx.android.synthetic.main.vh_gen_match_report_img_item.view.*

class MatchReportImgItemVh(
  val context: Context, parent: ViewGroup
) : BaseVh<MatchReportImgItemPresenter>(context, parent, R.layout.vh_gen_match_report_img_item) {

  override fun onBind(data: MatchReportImgItemPresenter?, position: Int) {
    // A null presenter or a null URL is passed on as null rather than skipped.
    containerView.reportImg.setImageURI(data?.imageUrl)
  }

}

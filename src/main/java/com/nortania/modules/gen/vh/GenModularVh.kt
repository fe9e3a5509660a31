/*
 * Renders a GenModuleModel as a four-column grid of GenModularItemPresenter cells, with an
 * optional description text. Each bind rebuilds the cell list from the presenter's itemData and
 * hands it to one adapter that the holder keeps.
 */
package com.nortania.modules.gen.vh

import android.content.Context
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.GridLayoutManager
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.rv.base.BaseVh
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.core.view.rv.setDefault
import com.nortania.sk.R
import kotlinx.android.synthetic.main.vh_gen_modular.view.*

class GenModularVh(
  val context: Context, parent: ViewGroup
) : BaseVh<GenModularPresenter>(context, parent, R.layout.vh_gen_modular) {

  // The adapter is created once per holder and reused on every bind, so only its data list
  // changes.
  private var mAdapter: CommonSelfRefreshAdapter = CommonSelfRefreshAdapter()

  override fun onBind(data: GenModularPresenter?, position: Int) {
    containerView.modularList.setDefault()
    containerView.modularList.layoutManager = GridLayoutManager(context, 4)
    containerView.modularList.adapter = mAdapter
    containerView.modularList.addItemDecoration(
      RvGridDecoration(
        gapVertical = DpiUtil.dp2px(0f), // item上下间距
        gapHorizontal = DpiUtil.dp2px(0f), // item左右间距
        paddingLeft = DpiUtil.dp2px(9f), paddingRight = DpiUtil.dp2px(9f) // 边缘左右间距
      )
    )
    // If the presenter or its list is null, the grid gets an empty list.
    val dataList = mutableListOf<GenModularItemPresenter>()
    data?.itemData?.apply {
      // A cell is the default tab when its tabName equals descInfo.defaultTab, and two null values
      // also count as equal.
      list?.forEachIndexed { index, moduleInfo ->
        dataList.add(GenModularItemPresenter(moduleInfo, index, moduleInfo.tabName == descInfo?.defaultTab))
      }
    }
    mAdapter.setDataList(dataList)

    // The description view is hidden whenever descInfo is absent, and its text is set only when
    // descInfo is present.
    containerView.modularDesc.isGone = data?.model?.descInfo == null
    data?.model?.descInfo?.let { containerView.modularDesc.text = it.desc }
  }

}

/*
 * A watermark settings screen where the user edits the image and video watermark texts and picks
 * the video text colour from a six-column grid. initAfterCreate builds the grid and sets up the
 * close and save buttons. It then creates a WatermarkPresenter, binds this fragment as its view
 * and asks it to load the current settings. The loaded model comes back through onWatermarkLoaded,
 * which fills the fields and builds one VideoTextColorItem per optional colour. selectedColor is
 * the state those items update and that save hands to the presenter.
 */
package com.nortania.modules.mine.business.watermark.page

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.watermark.WatermarkPresenter
import com.nortania.core.component.fragment.BaseFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.clearAllDecoration
import com.nortania.core.view.rv.clearDefaultAnim
import com.nortania.core.view.rv.itemdecoration.RvGridDecoration
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.mine.business.watermark.model.MWatermarkModel
import com.nortania.modules.mine.business.watermark.vhs.VideoTextColorItem
import com.nortania.sk.R

/**
 * 功能：WatermarkSettingFragment 水印设置
 */
class WatermarkSettingFragment : BaseFragment(), WatermarkSettingView {

    // 水印选项列表
    private val adapter = CommonSelfRefreshAdapter()

    override fun getLayoutId(): Int {
        return R.layout.activity_watermark_setting
    }

    /**
     * 选中的颜色
     */
    private var selectedColor: String? = null

    /**
     *  逻辑处理层
     */
    private var logic: WatermarkPresenter? = null

    override fun initAfterCreate(contentView: View, savedInstanceState: Bundle?) {
        initImmersionBar()
        // 设置圆点 选择 列表
        requireView().findViewById<RecyclerView>(R.id.selectColorList).apply {
            clearDefaultAnim()
            clearAllDecoration()
            addItemDecoration(
                RvGridDecoration(
                    DpiUtil.dp2px(10f),
                    DpiUtil.dp2px(14f),
                    DpiUtil.dp2px(10f),
                    DpiUtil.dp2px(10f)
                )
            )
            // Six colour dots per row.
            layoutManager = GridLayoutManager(contentView.context, 6)
            adapter = this@WatermarkSettingFragment.adapter
        }

        requireView().findViewById<ImageView>(R.id.watermarkCloseIcon).setIntervalClickListener {
            activity?.finish()
        }

        requireView().findViewById<TextView>(R.id.saveButton).setIntervalClickListener {
            val imageWatermark = requireView().findViewById<EditText>(R.id.imageWatermarkEdit).text.toString()
            val videoWatermark = requireView().findViewById<EditText>(R.id.videoWatermarkEdit).text.toString()
            // selectedColor is still null when no settings have loaded or no optional colour
            // exists, and the presenter gets it as it is.
            logic?.saveWatermark(imageWatermark, videoWatermark, selectedColor)
        }

        // The presenter is created after the click listeners are set; its loaded settings return
        // through onWatermarkLoaded.
        logic = WatermarkPresenter().also {
            it.setView(this@WatermarkSettingFragment)
            it.loadWatermark()
        }
    }

    /**
     *  获取水印配置成功
     */
    override fun onWatermarkLoaded(model: MWatermarkModel?) {
        // A null model leaves both fields and the colour grid empty.
        if (model == null) return
        requireView().findViewById<EditText>(R.id.imageWatermarkEdit).setText(model.text)
        requireView().findViewById<EditText>(R.id.videoWatermarkEdit).apply {
            setText(model.videoText)
            // A non-empty colour must be a string Color.parseColor accepts, such as "#FF0000"; an
            // empty value keeps the layout's text colour.
            if (model.videoTextColor?.isNotEmpty() == true) {
                setTextColor(android.graphics.Color.parseColor(model.videoTextColor))
            }
        }
        // --- 配置颜色选择列表 ---
        val colorSelectItemList = mutableListOf<VideoTextColorItem>()
        // A saved colour wins, otherwise the first optional one is used. For example,
        // videoTextColor null with optionalColor ["#FFFFFF","#000000"] gives "#FFFFFF", and if
        // both are missing it gives null.
        this.selectedColor = if (model.videoTextColor.isNullOrEmpty()) {
            model.optionalColor?.getOrNull(0)
        } else {
            model.videoTextColor
        }
        // Each item gets the current selection and its own colour, plus a callback that runs when
        // that colour is picked.
        model.optionalColor?.forEach { colorItem ->
            val selectViewModel = VideoTextColorItem(
                this.selectedColor,
                colorItem
            ) { selectedColor ->
                this.selectedColor = selectedColor
                // Recolours the video field, then pushes the new choice into every item so all of
                // them compare against the same selected colour.
                requireView().findViewById<EditText>(R.id.videoWatermarkEdit)
                    .setTextColor(android.graphics.Color.parseColor(this.selectedColor))
                // 联动更新视图
                colorSelectItemList.forEach { item ->
                    item.selectedColor = selectedColor
                }
            }
            colorSelectItemList.add(selectViewModel)
        }
        // Replaces the grid data; when optionalColor is absent, the grid is empty.
        adapter.setDataList(colorSelectItemList as List<Any>)
    }

    /**
     * Finishes the host activity, the same as the close icon does.
     */
    override fun closePage() {
        activity?.finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

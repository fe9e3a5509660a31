/*
 * Shows a list of shop items in a bottom sheet and, for a teacher, lets one item be chosen and
 * submitted. The view is built in onCreateView: each model becomes a ShopCarItemPresenter in a
 * self-refreshing adapter, and picking one stores it in selectedModel and pushes the choice to
 * every presenter. The submit button reads selectedModel, hands it to onSubmit and closes the
 * sheet. For a non-teacher the button's layout is hidden, so the list is view-only. All inputs
 * come through the constructor, not through fragment arguments.
 */
package com.nortania.modules.train.live.tools

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ColorUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.nortania.core.device.DpiUtil
import com.nortania.core.float_.toast.ArenaToast
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.itemdecoration.RvMiddleItemGap
import com.nortania.core.view.rv.itemrefresh.BaseSelfRefreshPresenter
import com.nortania.core.view.rv.itemrefresh.CommonSelfRefreshAdapter
import com.nortania.modules.businessbase.view.rv.ArenaRecyclerView
import com.nortania.modules.train.live.model.ShopCarModel
import com.nortania.modules.train.live.vhs.ShopCarItemPresenter
import com.nortania.sk.R

class ShopCarDialog(
    private val cnt: Context? = null,
    private val isTeacher: Boolean = false,
    private val shopList: List<ShopCarModel>? = null,
    private val onSubmit: (ShopCarModel) -> Unit = {}
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system restores has lost the list and callback it was given, so it closes.
        if (savedInstanceState != null) dismiss()
    }


    // Null until an item is picked. It is the only state that the presenters and the submit button
    // share, and its goods_id seeds each presenter's initial mark.
    private var selectedModel: ShopCarModel? = null
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The style is set before the base class builds the dialog, since the base class reads the
        // theme at that moment.
        setStyle(STYLE_NO_TITLE, R.style.liveShopDialogStyle)
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_shop_car, container, false)

        // The teacher flag chooses both the title text and whether the submit button's layout is
        // shown.
        if(isTeacher){
            view.findViewById<TextView>(R.id.shopCartTitle).text = "选择商品"
            view.findViewById<FrameLayout>(R.id.shopCatBtnLayout).visibility = View.VISIBLE
        }else{
            view.findViewById<TextView>(R.id.shopCartTitle).text = "商品列表"
            view.findViewById<FrameLayout>(R.id.shopCatBtnLayout).visibility = View.GONE
        }


        view.findViewById<ImageView>(R.id.shopCartClose).setIntervalClickListener {
            dismiss()
        }

        view.findViewById<ArenaRecyclerView>(R.id.shopCartList).apply {
            layoutManager = LinearLayoutManager(cnt)
            addItemDecoration(
                RvMiddleItemGap(
                    DpiUtil.dp2px(0.5f),
                    false,
                    ColorUtils.getColor(com.nortania.core.R.color.c_EEEEEE),
                    DpiUtil.dp2px(15f),
                    DpiUtil.dp2px(15f),
                    false
                )
            )
        }

        val adapter = CommonSelfRefreshAdapter()

        view.findViewById<ArenaRecyclerView>(R.id.shopCartList).setAdapter(adapter)
        // One presenter is made per model, in order, and a null shopList yields an empty list. The
        // onSelect closure captures this same list, so it reaches exactly the presenters handed to
        // the adapter.
        val list = mutableListOf<BaseSelfRefreshPresenter<*>>().apply {
            shopList?.forEach {
                add(
                    ShopCarItemPresenter(
                        it,
                        isTeacher,
                        selectedModel?.goods_id,
                        onSelect = { model ->
                            selectedModel = model
                            // Keep the selection mark of every item in sync
                            this@apply.forEach {
                                if (it is ShopCarItemPresenter) {
                                    it.updateSelection(model)
                                }
                            }
                        })
                )
            }
        }
        adapter.setDataList(list)


        view.findViewById<Button>(R.id.shopCartBtn).setIntervalClickListener {
            // With nothing picked, a toast is shown and the sheet stays open.
            if(selectedModel==null){
                ArenaToast.toast("请选择一件商品")
                return@setIntervalClickListener
            }
            onSubmit(selectedModel!!)
            dismiss()
        }

        return view
    }


    // Adds nothing beyond the base teardown.
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

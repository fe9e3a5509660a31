/*
 * A full-screen, transparent popup that shows one DetectResultModel and lets the user drill down
 * through its components. When the model asks for a selection, its components fill a RecyclerView
 * list. Otherwise they go to DetectResultView, which draws them as labels. A tap on a list row or
 * a label calls detect() on that component and feeds the resulting model back through
 * changeDetectShow, so each choice replaces what is shown. show() must be used to open it, because
 * it shows the window before rendering the model.
 */
package com.nortania.core.debug.codedetect.view

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.nortania.common.time.DateUtil
import com.nortania.core.R
import com.nortania.core.debug.codedetect.component.DetectComponent
import com.nortania.core.debug.codedetect.component.DetectResultModel
import com.nortania.core.view.rv.render.CommonRenderAdapter

import kotlinx.android.extensions.LayoutContainer

class DetectCoverPop(val context: Context) : PopupWindow(context), LayoutContainer,
    DetectSelectItemCallback, DetectResultViewCallback {
    override val containerView: View = LayoutInflater.from(context)
        .inflate(R.layout.debug_view_detect_layout, null)
    private val mRootView = containerView

    private val mAdapter = CommonRenderAdapter()

    init {
        // An animation style of 0 makes the popup appear and disappear without any animation.
        animationStyle = 0
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // With clipping disabled, the window may extend past the screen edges instead of being
        // squeezed inside them.
        isClippingEnabled = false
        // The popup is touchable but does not react to outside touches, so every tap on the
        // full-screen window lands on its own views.
        isOutsideTouchable = false
        isTouchable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT
        // The layout was inflated with a null parent, so its root has no layout params from the
        // XML; without this line the content would not fill the window.
        mRootView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        contentView = mRootView
        mRootView.findViewById<ImageView>(R.id.closeBt).setOnClickListener {
            dismiss()
        }
        mRootView.findViewById<RecyclerView>(R.id.selectList).layoutManager =
            LinearLayoutManager(context)
        mRootView.findViewById<RecyclerView>(R.id.selectList).adapter = mAdapter
        // Label taps in the display view come back to onDisplayClick on this popup.
        mRootView.findViewById<DetectResultView>(R.id.displayView).mClickCallback = this
    }

    /**
     * A null model is ignored, so the current display stays as it is. In the selection branch only
     * the list is rebuilt, and the labels already in the display view are left untouched.
     */
    private fun changeDetectShow(model: DetectResultModel?) {
        if (model == null) return
        if (model.needSelect) {
            mRootView.findViewById<ViewGroup>(R.id.selectList).visibility = View.VISIBLE
            mAdapter.setDataList(ArrayList<DetectSelectItemPresenter>().also { list ->
                model.detectResult.forEach { hitComp ->
                    list.add(DetectSelectItemPresenter(hitComp).apply {
                        // Each row reports back to this popup, which closes the drill-down loop
                        // through onItemClick.
                        itemCallback = this@DetectCoverPop
                    })
                }
            })
        } else {
            mRootView.findViewById<ViewGroup>(R.id.selectList).visibility = View.GONE
            mRootView.findViewById<DetectResultView>(R.id.displayView).setResult(model.detectResult)
        }
    }

    /**
     * A null component yields a null model, which changeDetectShow ignores.
     */
    override fun onDisplayClick(item: DetectComponent<*>?) {
        changeDetectShow(item?.detect())
    }

    override fun onItemClick(item: DetectSelectItemPresenter?, position: Int) {
        changeDetectShow(item?.itemData?.detect())
    }

    /**
     * The window is shown first, then any gesture on the host activity is cancelled, and only then
     * is the model rendered.
     */
    fun show(model: DetectResultModel, anchor: View) {
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0)
        try {
            // Cancel any touch gesture still in progress on the host activity
            (context as? Activity)?.apply {
                // The cancel event uses the same value for down time and event time, sits at (0,0)
                // and has no meta state. Nothing is sent if the context is not an Activity.
                val ts = DateUtil.currentMillis()
                dispatchTouchEvent(
                    MotionEvent.obtain(ts, ts, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                )
            }
        } catch (_: Exception) {

        }
        // Any exception from the cancel is swallowed above, so rendering always happens.
        changeDetectShow(model)
    }
}

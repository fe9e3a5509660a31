/*
 * Shows a full-screen bottom share popup whose options come from a list of BaseShareFunc items
 * rendered in a horizontal RecyclerView by CommonRenderAdapter. Touches above the panel and the
 * cancel icon dismiss it. show() fades in the backdrop and slides the panel up with one-shot
 * pre-draw hooks. dismissFuncs releases every function, and nothing in this class calls it, so the
 * owner must. Views are looked up through findCachedView, which memoizes findViewById results.
 */
package com.nortania.modules.platform.share.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nortania.core.view.click.setIntervalClickListener
import com.nortania.core.view.rv.render.CommonRenderAdapter
import com.nortania.modules.platform.share.funcs.BaseShareFunc
import com.nortania.sk.R
import kotlinx.android.extensions.LayoutContainer

class BottomSharePopNew(
    private val context: Context,
    title: String?,
    private val funcs: List<BaseShareFunc>
) : PopupWindow(context), LayoutContainer {
    override val containerView: View
        get() = container
    private val container: View

    init {
        isClippingEnabled = false
        height = ViewGroup.LayoutParams.MATCH_PARENT
        width = ViewGroup.LayoutParams.MATCH_PARENT
        val drawable: Drawable? = null
        setBackgroundDrawable(drawable)
        // share popup layout with the function list
        val view = LayoutInflater.from(context).inflate(
            R.layout.pop_bottom_share_new, null
        )
        contentView = view
        container = contentView
        // A touch above the top of sharePopFrame dismisses the popup; every touch is consumed.
        contentView.setOnTouchListener { view, motionEvent ->
            val y = motionEvent.y
            (findCachedView(R.id.sharePopFrame) as ConstraintLayout).run {
                if (y < this.top) {
                    dismiss()
                }
                true
            }
        }
        (findCachedView(R.id.funcsList) as RecyclerView).apply {
            this.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            val adapter = CommonRenderAdapter()
            this.adapter = adapter
            // The adapter receives the funcs list that dismissFuncs later releases, so both work
            // on the same items.
            adapter.setDataList(funcs)
        }
        (findCachedView(R.id.shareIconCancel) as ImageView).run {
            this.setIntervalClickListener {
                dismiss()
            }
        }
    }

    /**
     * Calls release on each function in list order; an empty list does nothing.
     */
    fun dismissFuncs() {
        for (item in funcs) {
            item.release()
        }
    }

    fun show(view: View) {
        // The window is placed at offset 0 with no navigation-bar adjustment.
        showAtLocation(view, Gravity.NO_GRAVITY, 0, 0)
        findCachedView(R.id.sharePopBg)!!.run {
            this.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    findCachedView(R.id.sharePopBg)!!.viewTreeObserver.removeOnPreDrawListener(this)
                    findCachedView(R.id.sharePopBg)!!.run {
                        this.alpha = 0f
                    }
                    findCachedView(R.id.sharePopBg)!!.run {
                        this.animate().alpha(1f).start()
                    }
                    return true
                }
            })
        }
        (findCachedView(R.id.sharePopFrame) as ConstraintLayout).run {
            this.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    (findCachedView(R.id.sharePopFrame) as ConstraintLayout).viewTreeObserver.removeOnPreDrawListener(this)
                    (findCachedView(R.id.sharePopFrame) as ConstraintLayout).run {
                        // The panel starts one measured height below its final position and
                        // animates back to 0.
                        this.translationY = this.measuredHeight.toFloat()
                    }
                    (findCachedView(R.id.sharePopFrame) as ConstraintLayout).run {
                        this.animate().translationY(0f).start()
                    }
                    return true
                }
            })
        }
    }

    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Caches lookups by id; ids that resolve to null are searched again on each call.
     */
    fun findCachedView(id: Int): View? {
        if (null == viewCache) {
            viewCache = HashMap()
        }
        var viewForId: View? = viewCache!![id]
        if (null == viewForId) {
            viewForId = containerView.findViewById(id)
            viewCache!![id] = viewForId
        }
        return viewForId
    }

}

/*
 * Builds the web tab's share image by stacking two captures on one canvas. The fragment's root
 * view is drawn from the top, and the web view's visible snapshot is drawn below the bar offset.
 */
package com.nortania.modules.match.business.soccer.detail

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.LinearLayout
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.platform.share.model.ShareUtil
import com.nortania.sk.R
import io.reactivex.functions.Function

class ShareSnapshotMapper(private val snapshot: SnapshotRunnable) :
    Function<String, ValueHolder<Bitmap>> {
    override fun apply(value: String): ValueHolder<Bitmap> {
        val rootViewBitmap = ShareUtil.captureViewToBitmap(
            snapshot.action.fragment.findView(R.id.soccerDetailRootView) as LinearLayout,
        )
        val realBitmap = snapshot.bitmap
        // If either capture is missing, the mapper returns an empty holder, which
        // ShareResultConsumer turns into the failure toast.
        if (realBitmap == null || rootViewBitmap == null) {
            return ValueHolder(null)
        }
        // The height is the web view height plus barBottom, at the snapshot's width and RGB_565
        // config. For example, 1800 + 200 gives a 2000 px image: the root view is drawn at y 0,
        // then the snapshot covers it from y 200 down.
        val bitmap = Bitmap.createBitmap(
            realBitmap.width,
            snapshot.action.fragment.animWebView!!.height + snapshot.action.fragment.barBottom,
            realBitmap.config,
        )
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(rootViewBitmap, 0f, 0f, null)
        canvas.drawBitmap(
            snapshot.bitmap,
            0f,
            snapshot.action.fragment.barBottom.toFloat(),
            null,
        )
        return ValueHolder(bitmap)
    }
}

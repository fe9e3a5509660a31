/*
 * Map step of the root-view share path: renders the fragment's soccerDetailRootView into a bitmap
 * and wraps it in a ValueHolder, which the result consumer tests for a missing value.
 */
package com.nortania.modules.match.business.soccer.detail

import android.graphics.Bitmap
import android.widget.LinearLayout
import com.nortania.modules.businesscommon.model.ValueHolder
import com.nortania.modules.platform.share.model.ShareUtil
import com.nortania.sk.R
import io.reactivex.functions.Function

class RootViewBitmapMapper(private val action: WebSnapshotAction) :
    Function<String, ValueHolder<Bitmap>> {
    override fun apply(value: String): ValueHolder<Bitmap> {
        // This throws if the view is absent or not a LinearLayout, and RxJava then routes the
        // error to FragmentShareErrorConsumer.
        val bitmap = ShareUtil.captureViewToBitmap(
            action.fragment.findView(R.id.soccerDetailRootView) as LinearLayout,
        )
        return ValueHolder(bitmap)
    }
}

package com.nortania.imageloader

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest

/**
 * Image view that loads from the web through Fresco.
 */
class WebImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SimpleDraweeView(context, attrs, defStyleAttr) {

    val roundingParams: RoundingParams?
        get() = hierarchy.roundingParams

    fun setRoundingParmas(params: RoundingParams?) {
        hierarchy.roundingParams = params
    }

    /**
     * Shows [placeholderRes] until [url] has loaded (or instead of it when it fails).
     */
    fun loadWithPlaceholder(url: String?, @DrawableRes placeholderRes: Int) {
        hierarchy.setPlaceholderImage(placeholderRes)
        hierarchy.setFailureImage(placeholderRes)
        setImageURI(url)
    }

    /**
     * Loads [url], falling back to [altUrl] when [url] cannot be loaded.
     */
    fun loadWithAltUrl(altUrl: String?, url: String?, @DrawableRes placeholderRes: Int) {
        if (altUrl.isNullOrEmpty()) {
            loadWithPlaceholder(url, placeholderRes)
            return
        }
        hierarchy.setPlaceholderImage(placeholderRes)
        hierarchy.setFailureImage(placeholderRes)
        val requests = listOfNotNull(url, altUrl).map { ImageRequest.fromUri(Uri.parse(it)) }
        controller = Fresco.newDraweeControllerBuilder()
            .setFirstAvailableImageRequests(requests.toTypedArray())
            .setOldController(controller)
            .build()
    }
}

/*
 * Wraps WebImageView loading calls with this module's default placeholder drawables. Each helper
 * exists both as a top-level function and as an extension on WebImageView. The circle placeholder
 * is picked only when the view's rounding params say round-as-circle.
 */
package com.nortania.modules.businessbase.view.image

import com.nortania.core.R
import com.nortania.imageloader.WebImageView

fun loadAvatar(
    imageView: WebImageView,
    photoUrl: String?
) {
    imageView.loadWithPlaceholder(photoUrl, R.mipmap.common_default_avatar)
}

fun loadImage(
    imageView: WebImageView,
    photoUrl: String,
    defaultRes: Int
) {
    // The null goes in the first slot, which loadWithRoundingPlaceholder fills with altUrl.
    imageView.loadWithAltUrl(null,photoUrl,defaultRes)
}

fun loadWithRoundingPlaceholder(
    view : WebImageView ,
    url : String? ,
    altUrl : String? = null
) {
    // When roundingParams?.getRoundAsCircle() is true the circle placeholder is used. Null params fall back to
    // the rectangular one.
    view.loadWithAltUrl(altUrl,url, if(view.roundingParams?.getRoundAsCircle() == true) R.drawable.common_pic_placeholder_circle
    else R.drawable.common_pic_placeholder)
}

fun loadDefaultImage(
    imageView: WebImageView,
    photoUrl: String?
) {
    imageView.loadWithPlaceholder(photoUrl, R.mipmap.sk_default)
}

/**
 * The extension compiles to the same JVM signature as the top-level function, so a distinct
 * JvmName is needed for the file to compile.
 */
@JvmName("loadAvatarOn")
fun WebImageView.loadAvatar(photoUrl: String?) = loadAvatar(this, photoUrl)

/**
 * Unlike the top-level loadImage, this accepts a null photoUrl and calls loadWithAltUrl directly.
 */
@JvmName("loadImageOn")
fun WebImageView.loadImage(photoUrl: String?, defaultRes: Int) = loadWithAltUrl(null, photoUrl, defaultRes)

@JvmName("loadDefaultImageOn")
fun WebImageView.loadDefaultImage(photoUrl: String?) = loadDefaultImage(this, photoUrl)

@JvmName("loadWithRoundingPlaceholderOn")
fun WebImageView.loadWithRoundingPlaceholder(url: String?, altUrl: String? = null) =
    loadWithRoundingPlaceholder(this, url, altUrl)

/*
 * Pages through a list of image models in a ViewPager, one zoomable PhotoView per page. Each page
 * loads its image with Glide as a bitmap, shows it, and saves a copy to a file through ShareUtil.
 * That file is recorded in fileCache under the page position. A tap on any photo calls the
 * singleClick callback. Pages are added to and removed from the container directly, and the view
 * itself serves as the page key.
 */
package com.nortania.modules.businesscommon.article.detailnative.contract

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.github.chrisbanes.photoview.PhotoView
import com.nortania.modules.businesscommon.model.CommonImageModel
import com.nortania.modules.platform.share.model.ShareUtil

import java.io.File

class DisplayImagesAdapter(
    private val context: Context,
    private var images: ArrayList<CommonImageModel>?,
    private val singleClick: () -> Unit
) : PagerAdapter() {

    /**
     * Maps a page position, written as a string such as "2", to the file saved for that page. It
     * is filled only when a load succeeds. Entries stay after destroyItem, and they are
     * overwritten when the page loads again.
     */
    val fileCache = hashMapOf<String, File?>()

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int {
        // A null image list gives zero pages, so nothing is ever instantiated.
        return images?.size ?: 0
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val photoView = PhotoView(container.context)
        // Prefer the remote url; otherwise fall back to the local uri
        val uri = if (images?.getOrNull(position)?.url != null && images?.getOrNull(position)?.url!!.isNotEmpty())
            // A url that is null or empty falls through to Uri.parse on the model's uri field.
            images?.get(position)?.url else Uri.parse(images?.getOrNull(position)?.uri)

        Glide.with(container.context).asBitmap().apply {
            load(uri)
        }.into(object : CustomTarget<Bitmap>(Int.MIN_VALUE, Int.MIN_VALUE) {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                photoView.setImageBitmap(resource)
                // The image is saved from a bitmap made by createBitmap rather than from the
                // displayed resource itself.
                val shareBitmap = Bitmap.createBitmap(resource)
                val _imageFile = ShareUtil.saveBitmapToFile(shareBitmap)
                fileCache[position.toString()] = _imageFile
            }

            // Nothing is cleared here, so the PhotoView keeps the last bitmap it was given.
            override fun onLoadCleared(placeholder: Drawable?) {
            }
        })
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        photoView.setOnPhotoTapListener(object : OnPhotoTapListener {
            override fun onPhotoTap(
                view: ImageView?,
                x: Float,
                y: Float
            ) {
                singleClick()
            }
        })
        // The returned PhotoView is the object passed back to destroyItem and isViewFromObject.
        return photoView
    }

    override fun isViewFromObject(view: View, any: Any) = view === any
}

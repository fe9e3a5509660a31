/*
 * Starts the system picker for images or videos from an activity or a fragment. The picked item
 * comes back to that caller's onActivityResult under the given request code. The pick methods only
 * launch the intent; reading the result and passing its uri to getRealPathFromUri is left to the
 * caller.
 */
package com.nortania.core.device

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment

object SystemGalleryUtil {
    /**
     * This request code is used by the activity image pick when no code is given, so the result
     * can be matched in onActivityResult.
     */
    const val REQUEST_CODE_GALLERY = 100

    @JvmStatic
    @JvmOverloads
    fun openNativeGallery(activity: Activity, requestCode: Int = REQUEST_CODE_GALLERY) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
        activity.startActivityForResult(intent, requestCode)
    }

    /** Same pick, with the result going to the fragment's onActivityResult. */
    fun openNativeGallery(fragment: Fragment, requestCode: Int) =
        fragment.startActivityForResult(Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"), requestCode)

    fun openNativeGalleryPickVideo(fragment: Fragment, requestCode: Int) =
        fragment.startActivityForResult(Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*"), requestCode)

    @JvmStatic
    fun openNativeGalleryPickVideo(activity: Activity, requestCode: Int) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*")
        activity.startActivityForResult(intent, requestCode)
    }

    /**
     * File path behind a picked uri: the path itself for a file uri, the DATA column for a
     * content uri; null when it has none.
     */
    @JvmStatic
    fun getRealPathFromUri(context: Context?, uri: Uri?): String? {
        // A null context or uri returns null instead of throwing.
        if (context == null || uri == null) return null
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        @Suppress("DEPRECATION")
        val column = MediaStore.MediaColumns.DATA
        // The query asks only for the DATA column, and use closes the cursor on every path,
        // including the early return inside it. A null cursor, an empty result or a missing column
        // all fall through to null.
        context.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(column)
                if (index >= 0) return cursor.getString(index)
            }
        }
        return null
    }
}

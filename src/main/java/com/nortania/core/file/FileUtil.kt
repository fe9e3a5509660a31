package com.nortania.core.file

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.nortania.core.component.application.ApplicationUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest

/**
 * App folders: LOCAL_PATH (the app's external files folder, where the update APK is downloaded), TEMP_PIC_PATH
 * (cache), and the PUBLIC_PATH folders for what the user keeps (shared files, pictures, videos), the app's folder in
 * public storage (DCIM), which the media scanner shows in the gallery; each created on first use.
 */
object FileUtil {
    private fun dir(parent: File?, name: String?): String {
        val base = parent ?: File(".")
        val f = if (name == null) base else File(base, name)
        f.mkdirs()
        return f.absolutePath
    }

    private val context: Context?
        get() = ApplicationUtil.getGlobalContext()

    @JvmStatic
    val LOCAL_PATH: String
        get() = dir(context?.getExternalFilesDir(null) ?: context?.filesDir, null)

    @JvmStatic
    val TEMP_PIC_PATH: String
        get() = dir(context?.cacheDir, "temp_pic")

    @JvmStatic
    val PUBLIC_PATH: String
        get() = dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), context?.packageName ?: "public")

    @JvmStatic
    val PUBLIC_PATH_PIC: String
        get() = dir(File(PUBLIC_PATH), "pic")

    @JvmStatic
    val PUBLIC_PATH_VIDEO: String
        get() = dir(File(PUBLIC_PATH), "video")

    @JvmStatic
    val PUBLIC_PATH_FILE: String
        get() = dir(File(PUBLIC_PATH), "file")

    /**
     * Writes [bitmap] to [path], PNG when the name ends with .png, JPEG otherwise.
     */
    @JvmStatic
    fun writeImage(bitmap: Bitmap?, path: String, quality: Int): Boolean {
        bitmap ?: return false
        val format = if (path.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        File(path).parentFile?.mkdirs()
        return FileOutputStream(path).use { bitmap.compress(format, quality, it) }
    }

    /**
     * Copies the file at [uri] into the system gallery (videos or pictures) as [displayName].
     */
    @JvmStatic
    fun saveFile2Gallery(context: Context, isVideo: Boolean, uri: Uri, displayName: String): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, displayName)
            put(MediaStore.MediaColumns.MIME_TYPE, if (isVideo) "video/mp4" else "image/jpeg")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH,
                    if (isVideo) Environment.DIRECTORY_MOVIES else Environment.DIRECTORY_PICTURES)
            }
        }
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        val target = resolver.insert(collection, values) ?: return null
        resolver.openInputStream(uri)?.use { input ->
            resolver.openOutputStream(target)?.use { output -> input.copyTo(output) }
        }
        return target
    }

    @JvmStatic
    fun inputStream2String(inputStream: InputStream?): String =
        inputStream?.bufferedReader()?.use { it.readText() } ?: ""
}

/**
 * Lower-case hex MD5 of [file]; null when it cannot be read.
 */
@Suppress("UNUSED_PARAMETER")
fun getFileMD5(context: Context?, file: File?): String? {
    if (file == null || !file.isFile) return null
    val digest = MessageDigest.getInstance("MD5")
    try {
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
    } catch (e: IOException) {
        return null
    }
    return digest.digest().joinToString("") { "%02x".format(it) }
}

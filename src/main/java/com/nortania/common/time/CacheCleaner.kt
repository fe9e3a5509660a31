package com.nortania.common.time

import android.content.Context
import java.io.File
import java.util.Locale

/**
 * The app's cache folders (internal and external): their size, and clearing them.
 */
object CacheCleaner {
    private fun dirs(context: Context?): List<File> = listOfNotNull(context?.cacheDir, context?.externalCacheDir)

    private fun sizeOf(file: File): Long =
        if (file.isDirectory) (file.listFiles() ?: emptyArray()).sumOf { sizeOf(it) } else file.length()

    /**
     * Total size as text: "0K", "12.50K", "3.20M", "1.05G".
     */
    @JvmStatic
    fun calculateCacheSize(context: Context?): String {
        val bytes = dirs(context).sumOf { sizeOf(it) }
        val kb = bytes / 1024.0
        return when {
            kb < 1 -> "0K"
            kb < 1024 -> String.format(Locale.US, "%.2fK", kb)
            kb < 1024 * 1024 -> String.format(Locale.US, "%.2fM", kb / 1024)
            else -> String.format(Locale.US, "%.2fG", kb / 1024 / 1024)
        }
    }

    /**
     * Deletes everything inside the cache folders; the folders stay.
     */
    @JvmStatic
    fun clear(context: Context?) {
        dirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }
}

package com.nortania.common.time

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import java.io.File
import java.io.FileOutputStream

object BitmapUtil {
    /**
     * Draws [text] in [color] at [textSize] px on a transparent bitmap just large enough, and
     * writes it as PNG to [path] (a watermark image).
     */
    @JvmStatic
    fun saveTextBitmap(path: String, text: String, color: Int, textSize: Int): Boolean {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            this.textSize = textSize.toFloat()
        }
        val width = paint.measureText(text).toInt().coerceAtLeast(1)
        val metrics = paint.fontMetricsInt
        val height = (metrics.descent - metrics.ascent).coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).drawText(text, 0f, -metrics.ascent.toFloat(), paint)
        File(path).parentFile?.mkdirs()
        return FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

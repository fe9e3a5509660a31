package com.nortania.modules.photo

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.View
import com.nortania.modules.photo.business.view.CropImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CropImageViewTest {
    @Test
    fun cropIsTheSquareFrameOfThePicture() {
        val view = CropImageView(RuntimeEnvironment.getApplication())
        assertNull(view.cropImage)
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 300)
        val picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        view.setDrawable(BitmapDrawable(view.resources, picture))

        val crop = view.cropImage!!
        assertEquals(180, crop.width)
        assertEquals(180, crop.height)
    }
}

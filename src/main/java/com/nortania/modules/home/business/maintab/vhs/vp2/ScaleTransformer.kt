/*
 * Shrinks neighbouring pages toward scale as they move away from the centre, pivoting each on the
 * edge nearest the current page and shifting it inward by both margins.
 */
package com.nortania.modules.home.business.maintab.vhs.vp2

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class ScaleTransformer : ViewPager2.PageTransformer {
   var pageMarginRight: Int = 0
   var pageMarginLeft: Int = 0
   var scale: Float = 0f


   /**
    * With scale 0.8, position 0.5 gives 0.9 and position ±1 gives 0.8.
    */
   override fun transformPage(page: View, position: Float) {
      val scaleFactor: Float =
         if (position < 0) {
            1 + (1 - scale) * position
         } else {
            1 + (scale - 1) * position
         }

      if (position < 0) {
         page.pivotX = (page.width * 1).toFloat()
         page.pivotY = (page.height / 2).toFloat()
      } else {
         page.pivotX = 0f
         page.pivotY = (page.height / 2).toFloat()
      }

      page.scaleX = scaleFactor
      page.scaleY = scaleFactor

      page.translationX = position * -1 * (pageMarginLeft + pageMarginRight)
   }
}

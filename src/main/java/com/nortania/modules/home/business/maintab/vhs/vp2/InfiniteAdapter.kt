/*
 * Pads lists of two or more items with a copy page at each end so a ViewPager can seem to loop:
 * page 0 repeats the last item and page n+1 the first. Holders come from subclass createView and
 * are reused after destroyItem, and toRealPosition maps pages to list indices.
 */
package com.nortania.modules.home.business.maintab.vhs.vp2

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.nortania.core.view.rv.base.BaseVh
import java.util.LinkedList

abstract class InfiniteAdapter<VH: BaseVh<Any>>: PagerAdapter() {
   private val dataList = mutableListOf<Any>()
   private val recycledViews = LinkedList<VH>()

   fun getInitialPosition(): Int? {
      val dataSize = getDataSize()

      return when (dataSize) {
         0 -> {
            null
         }

         1 -> {
            0
         }

         else -> {
            1
         }
      }
   }

   fun getDataSize(): Int {
      return dataList.size
   }

   /**
    * With 3 items this gives 5 pages; a single item gets no copies.
    */
   override fun getCount(): Int {
      val dataSize = getDataSize()

      return if (dataSize == 0) {
         0
      } else if (dataSize == 1) {
         1
      } else {
         getDataSize() + 2
      }
   }

   abstract fun createView(container: ViewGroup, position: Int, data: Any): VH

   /**
    * With 3 items (count 5), page 0 gives 2, page 4 gives 0 and page 2 gives 1.
    */
   fun toRealPosition(position: Int): Int {
      val dataSize = getDataSize()
      val count = count

      return if (count > 1) {
         when (position) {
            0 -> {
               dataSize - 1
            }
            count - 1 -> {
               0
            }
            else -> {
               position - 1
            }
         }
      } else {
         position
      }
   }

   /**
    * With 3 items, copy page 0 jumps to real page 3 and copy page 4 to page 1, both showing the
    * same item; other pages return null.
    */
   fun getJumpPosition(position: Int): Int? {
      val dataSize = getDataSize()

      return if (dataSize > 1) {
         val count = count
         when (position) {
            0 -> {
               count - 1 - 1
            }
            count - 1 -> {
               1
            }
            else -> {
               null
            }
         }
      } else {
         null
      }
   }

   override fun isViewFromObject(view: View, obj: Any) = view === (obj as BaseVh<*>).itemView

   override fun instantiateItem(container: ViewGroup, position: Int): Any {
      val realPosition = toRealPosition(position)
      // A reused holder skips createView, so onBind below has to reset it fully.
      val view = recycledViews.poll() ?: createView(container, realPosition, dataList[realPosition])

      container.addView(view.itemView)
      view.onBind(dataList[realPosition], realPosition)

      return view
   }

   override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
      container.removeView((obj as VH).itemView)
      recycledViews.add(obj)
   }

   /**
    * POSITION_NONE makes notifyDataSetChanged rebuild every page instead of keeping old ones.
    */
   override fun getItemPosition(obj: Any): Int = PagerAdapter.POSITION_NONE

   fun setDataList(list: List<Any>?) {
      dataList.clear()
      list?.let { dataList.addAll(it) }
      notifyDataSetChanged()
   }

}

/*
 * Launches the image viewer screen, which hosts one DisplayArticleImagesFragment that reads the
 * extras set in start.
 */
package com.nortania.modules.businesscommon.article.detailnative.page

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import com.nortania.modules.businessbase.component.activity.SingleFragmentActivity
import com.nortania.modules.businesscommon.model.CommonImageModel

class DisplayArticleImagesPage : SingleFragmentActivity() {
    override fun createFragment(): Fragment {
        return DisplayArticleImagesFragment()
    }

    companion object {

        /**
         * Share and save default to shown, and position is the 0-based page the pager opens on.
         */
        fun start(
                context: Context,
                images: ArrayList<CommonImageModel>?,
                position: Int?,
                showShare: Boolean? = true,
                showSave: Boolean? = true
        ) {
            val intent = Intent(context, DisplayArticleImagesPage::class.java)
            intent.putExtra("urlData", images)
            intent.putExtra("position", position)
            intent.putExtra("isShowShare", showShare)
            intent.putExtra("isShowSave", showSave)
            context.startActivity(intent)
        }

    }
}

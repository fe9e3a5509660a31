/*
 * Click handler that captures the detail page for sharing along one of two paths. When currentPage
 * differs from selectedTab, it renders the root view through RootViewBitmapMapper and the Fragment
 * consumers. Otherwise it snapshots the page web view and passes the bitmap to SnapshotRunnable
 * for composing.
 */
package com.nortania.modules.match.business.soccer.detail

import android.graphics.Bitmap
import android.view.View
import io.reactivex.Observable

class WebSnapshotAction(val fragment: MatchSoccerDetailFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        // A detached fragment makes the click do nothing.
        if (fragment.activity != null) {
            val currentPage = fragment.currentPage
            val selectedTab = fragment.selectedTab
            // With no subscribeOn in this chain, the map runs on the thread that calls invoke.
            if (currentPage != selectedTab) {
                fragment.showLoading()
                // 截取根布局生成分享图
                Observable
                    .just("")
                    .map(RootViewBitmapMapper(this))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(
                        FragmentShareResultConsumer(this),
                        FragmentShareErrorConsumer(this),
                    )
            } else {
                val webFragment = fragment.getWebFragment()
                // A missing web fragment or web view returns before showLoading, so no loading
                // indicator is left open.
                val pageWebView = webFragment?.getPageWebView() ?: return
                fragment.showLoading()
                // The web view is stored on the fragment because ShareSnapshotMapper later reads
                // its height.
                fragment.animWebView = pageWebView
                val bitmap = Bitmap.createBitmap(
                    fragment.animWebView!!.width,
                    fragment.animWebView!!.height,
                    Bitmap.Config.RGB_565,
                )
                // SnapshotRunnable holds this same bitmap object, so whatever snapshotVisible
                // draws into it is what the runnable composes.
                fragment.animWebView!!.x5WebViewExtension?.snapshotVisible(
                    bitmap,
                    false,
                    false,
                    false,
                    false,
                    1f,
                    1f,
                    SnapshotRunnable(
                        this,
                        bitmap,
                    ),
                )
            }
        }
    }
}

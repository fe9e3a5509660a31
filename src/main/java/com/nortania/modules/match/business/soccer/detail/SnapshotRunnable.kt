package com.nortania.modules.match.business.soccer.detail

import android.graphics.Bitmap
import io.reactivex.Observable

class SnapshotRunnable(val action: WebSnapshotAction, val bitmap: Bitmap) : Runnable {
    /**
     * Runs after the web view snapshot fills bitmap, then merges it with the root layout for
     * sharing.
     */
    override fun run() {
        Observable
            .just("")
            .map(ShareSnapshotMapper(this))
            // The mapper draws the fragment's view tree, which only the main thread may touch.
            .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(
                ShareResultConsumer(this),
                ShareErrorConsumer(this),
            )
    }
}

package com.nortania.modules.match.business.soccer.detail

import android.graphics.Bitmap
import d.a.e_2

class SnapshotRunnable(val action: WebSnapshotAction, val bitmap: Bitmap) : Runnable {
    /**
     * Runs after the web view snapshot fills bitmap, then merges it with the root layout for
     * sharing.
     */
    override fun run() {
        e_2
            .k("")
            .l(ShareSnapshotMapper(this))
            .u(d.a.o.a_2.b())
            .m(d.a.j.c.a_2.a())
            .q(
                ShareResultConsumer(this),
                ShareErrorConsumer(this),
            )
    }
}

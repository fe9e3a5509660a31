/*
 * Android service whose onBind returns null, so no client can bind to it.
 */
package com.nortania.modules.mine.business.setting.userinfo.model

import android.app.Service
import android.content.Intent
import android.os.IBinder

class EmptyNotificationService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}

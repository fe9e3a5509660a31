/*
 * An Android service whose onBind returns null, so it hands no IBinder to clients that bind to it.
 */
package com.nortania.modules.businesscommon.article.publish.util.publishmanager

import android.app.Service
import android.content.Intent
import android.os.IBinder

class EmptyNotificationService : Service() {
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}

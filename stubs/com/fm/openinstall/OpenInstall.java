// Stand-in for the OpenInstall SDK (com.fm.openinstall): this build has no install-attribution service. getInstall answers
// once, on the main thread, with empty install data (no channel, no data); wake-up intents carry no
// OpenInstall data, so getWakeUp never calls back; registrations and effect points go nowhere.
package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public final class OpenInstall {
    private OpenInstall() {}

    public static void init(Context context) {}

    public static void getInstall(AppInstallAdapter adapter) {
        new Handler(Looper.getMainLooper()).post(() -> adapter.onInstall(new AppData(null, null)));
    }

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {}

    public static void reportRegister() {}

    public static void reportEffectPoint(String pointId, long value) {}
}

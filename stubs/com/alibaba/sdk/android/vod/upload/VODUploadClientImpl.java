// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): this build has no upload service.
// start() reports each added file as started, then as failed with NOT_AVAILABLE; nothing is sent.
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl {
    public static final String NOT_AVAILABLE = "NotAvailable";
    private final List<UploadFileInfo> files = new ArrayList<>();
    private VODUploadCallback callback;

    public VODUploadClientImpl(Context context) {}

    public void init(VODUploadCallback callback) { this.callback = callback; }

    public void clearFiles() { files.clear(); }

    public void addFile(String path, VodInfo info) { files.add(new UploadFileInfo()); }

    public void setUploadAuthAndAddress(UploadFileInfo file, String uploadAuth, String uploadAddress) {}

    public void resumeWithAuth(String uploadAuth) {}

    public void start() {
        if (callback == null) return;
        for (UploadFileInfo file : new ArrayList<>(files)) {
            callback.onUploadStarted(file);
            callback.onUploadFailed(file, NOT_AVAILABLE, "video upload is not available in this build");
        }
    }
}

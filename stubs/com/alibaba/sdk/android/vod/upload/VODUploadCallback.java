// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): upload progress callbacks (each does nothing unless overridden).
package com.alibaba.sdk.android.vod.upload;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;

public abstract class VODUploadCallback {
    public void onUploadStarted(UploadFileInfo file) {}

    public void onUploadSucceed(UploadFileInfo file, VodUploadResult result) {}

    public void onUploadFailed(UploadFileInfo file, String code, String message) {}

    public void onUploadTokenExpired() {}
}

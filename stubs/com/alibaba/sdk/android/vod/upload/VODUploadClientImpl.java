// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): start() uploads each added file, on the
// caller's thread, to the object storage the app names for it in onUploadStarted (setUploadAuthAndAddress: uploadAddress
// is Base64 JSON {Endpoint, Bucket, FileName}, uploadAuth Base64 JSON {AccessKeyId, AccessKeySecret, SecurityToken}),
// as an OSS PutObject through the Aliyun OSS SDK; then reports the file succeeded, or failed (no address/auth, or the PUT failed).
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.util.Base64;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.alibaba.sdk.android.vod.upload.model.VodUploadResult;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public class VODUploadClientImpl {
    private final Context context;
    private final Map<UploadFileInfo, String> files = new LinkedHashMap<>();
    private VODUploadCallback callback;
    private String auth;
    private String address;

    public VODUploadClientImpl(Context context) { this.context = context; }

    public void init(VODUploadCallback callback) { this.callback = callback; }

    public void clearFiles() { files.clear(); }

    public void addFile(String path, VodInfo info) { files.put(new UploadFileInfo(), path); }

    public void setUploadAuthAndAddress(UploadFileInfo file, String uploadAuth, String uploadAddress) {
        auth = uploadAuth;
        address = uploadAddress;
    }

    public void resumeWithAuth(String uploadAuth) { auth = uploadAuth; }

    public void start() {
        for (Map.Entry<UploadFileInfo, String> file : new LinkedHashMap<>(files).entrySet()) {
            address = null;
            callback.onUploadStarted(file.getKey());
            JSONObject where = decode(address), key = decode(auth);
            if (where == null || key == null) {
                callback.onUploadFailed(file.getKey(), "NoUploadAddress", "no upload address or auth for the file");
                continue;
            }
            OSSClient oss = new OSSClient(context, where.optString("Endpoint"), new OSSStsTokenCredentialProvider(
                    key.optString("AccessKeyId"), key.optString("AccessKeySecret"), key.optString("SecurityToken")));
            try {
                oss.putObject(new PutObjectRequest(where.optString("Bucket"), where.optString("FileName"), file.getValue()));
                callback.onUploadSucceed(file.getKey(), new VodUploadResult());
            } catch (ServiceException e) { // the storage answered an error
                callback.onUploadFailed(file.getKey(), e.getErrorCode(), e.getMessage());
            } catch (ClientException e) { // not sent: no file, no connection
                callback.onUploadFailed(file.getKey(), "ClientException", e.getMessage());
            }
        }
    }

    private static JSONObject decode(String base64Json) {
        try {
            return new JSONObject(new String(Base64.decode(base64Json, Base64.DEFAULT), "UTF-8"));
        } catch (Exception e) { // null, not Base64 or not JSON
            return null;
        }
    }
}

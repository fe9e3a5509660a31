// Stand-in for the Aliyun VOD upload SDK (com.alibaba.sdk.android.vod.upload): one file of an upload.
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {
}

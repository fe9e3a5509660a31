// Stand-in for the Aliyun media downloader (com.aliyun.downloader): makes downloaders.
package com.aliyun.downloader;

import android.content.Context;

public final class AliDownloaderFactory {
    private AliDownloaderFactory() {}

    public static AliMediaDownloader create(Context context) { return new AliMediaDownloader(); }
}

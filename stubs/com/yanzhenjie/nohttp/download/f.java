// Stand-in for NoHttp's SimpleDownloadListener (minified download.f): every event optional; a(what, path)
// hears the finished file.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;

public abstract class f implements DownloadListener {
    public void a(int what, String filePath) {
    }

    @Override
    public void onDownloadError(int what, Exception exception) {
    }

    @Override
    public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
    }

    @Override
    public void onProgress(int what, int progress, long fileCount, long speed) {
    }

    @Override
    public void onFinish(int what, String filePath) {
        a(what, filePath);
    }

    @Override
    public void onCancel(int what) {
    }
}

// Stand-in for the Aliyun media downloader (com.aliyun.downloader): this build has no download service, so
// prepare() answers with an error (on the main thread) and nothing is saved.
package com.aliyun.downloader;

import android.os.Handler;
import android.os.Looper;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidAuth;

public class AliMediaDownloader {
    public interface OnPreparedListener { void onPrepared(MediaInfo mediaInfo); }

    public interface OnErrorListener { void onError(ErrorInfo errorInfo); }

    public interface OnCompletionListener { void onCompletion(); }

    public interface OnProgressListener {
        void onDownloadingProgress(int percent);

        void onProcessingProgress(int percent);
    }

    private String saveDir;
    private OnErrorListener errorListener;

    public String getSaveDir() { return saveDir; }
    public void setSaveDir(String saveDir) { this.saveDir = saveDir; }
    public void setOnPreparedListener(OnPreparedListener listener) {}
    public void setOnErrorListener(OnErrorListener listener) { errorListener = listener; }
    public void setOnCompletionListener(OnCompletionListener listener) {}
    public void setOnProgressListener(OnProgressListener listener) {}

    /**
     * Unlike the Aliyun downloader, which fetches the video's media info and reports it to
     * OnPreparedListener, prepare here only posts an error to the error listener, when one is set.
     */
    public void prepare(VidAuth source) {
        OnErrorListener listener = errorListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                listener.onError(new ErrorInfo("video download is not available in this build")));
        }
    }

    public void selectItem(int index) {}
    public void updateSource(VidAuth source) {}
    public void start() {}
    public void stop() {}
    public void release() {}
    public void deleteFile() {}
}

// Stand-in for NoHttp's download queue (reached through NoHttp.getDownloadQueueInstance()). The app
// queues no downloads (it fetches files with SyncDownloadExecutor), so cancel by sign finds nothing to
// stop.
package com.yanzhenjie.nohttp.download;

public class DownloadQueue {
    /** Cancels the queued downloads started under sign. */
    public void cancelBySign(Object sign) {
    }
}

// Stand-in for NoHttp (com.yanzhenjie.nohttp.download.DownloadRequest): a file to fetch into a folder.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

public class DownloadRequest {
    final String url;
    final RequestMethod method;
    final String folder;
    final String fileName;
    final boolean deleteOld;
    volatile boolean canceled;

    /** fileName null: taken from the url. isRange (resume) is not supported: a file is always fetched whole. */
    public DownloadRequest(String url, RequestMethod method, String folder, String fileName, boolean isRange,
                           boolean isDeleteOld) {
        this.url = url;
        this.method = method;
        this.folder = folder;
        this.fileName = fileName;
        this.deleteOld = isDeleteOld;
    }

    /** The file name taken from the url. */
    public DownloadRequest(String url, RequestMethod method, String folder, boolean isRange, boolean isDeleteOld) {
        this(url, method, folder, null, isRange, isDeleteOld);
    }

    public void cancel() {
        canceled = true;
    }
}

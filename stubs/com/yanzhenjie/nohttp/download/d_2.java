// Stand-in for NoHttp's DownloadRequest with the file name taken from the url (minified download.d_2).
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.RequestMethod;

public class d_2 extends DownloadRequest {
    public d_2(String url, RequestMethod method, String folder, boolean isRange, boolean isDeleteOld) {
        super(url, method, folder, null, isRange, isDeleteOld);
    }
}

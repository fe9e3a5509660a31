// Stand-in for NoHttp (com.yanzhenjie.nohttp.download.SyncDownloadExecutor): downloads a file on the calling
// thread and reports to the listener.
package com.yanzhenjie.nohttp.download;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public enum SyncDownloadExecutor {
    INSTANCE;

    public void execute(int what, DownloadRequest request, DownloadListener listener) {
        HttpURLConnection conn = null;
        try {
            String name = request.fileName;
            if (name == null || name.isEmpty()) {
                String path = new URL(request.url).getPath();
                name = path.substring(path.lastIndexOf('/') + 1);
            }
            File file = new File(request.folder, name);
            if (file.exists() && !request.deleteOld) {
                listener.onFinish(what, file.getAbsolutePath());
                return;
            }
            conn = (HttpURLConnection) new URL(request.url).openConnection();
            conn.setConnectTimeout(NoHttp.getInitializeConfig().connectTimeout);
            conn.setReadTimeout(NoHttp.getInitializeConfig().readTimeout);
            conn.setRequestMethod(request.method.name());
            int code = conn.getResponseCode();
            if (code >= 400) throw new java.io.IOException("HTTP " + code + " for " + request.url);
            long all = conn.getContentLengthLong();
            // isResume is always false and rangeSize 0, as this stub always fetches the whole
            // file, whereas NoHttp can resume a range download.
            listener.onStart(what, false, 0, new Headers(code, conn.getHeaderFields()), all);
            file.getParentFile().mkdirs();
            File part = new File(file.getPath() + ".part");
            long done = 0;
            long begin = System.currentTimeMillis();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    if (request.canceled) {
                        listener.onCancel(what);
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    long ms = Math.max(1, System.currentTimeMillis() - begin);
                    listener.onProgress(what, all > 0 ? (int) (done * 100 / all) : 0, done, done * 1000 / ms);
                }
            }
            if (file.exists()) file.delete();
            if (!part.renameTo(file)) throw new java.io.IOException("cannot write " + file);
            listener.onFinish(what, file.getAbsolutePath());
        } catch (Exception e) {
            listener.onDownloadError(what, e);
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}

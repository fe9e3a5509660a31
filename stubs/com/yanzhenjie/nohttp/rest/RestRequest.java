// Stand-in for NoHttp's RestRequest: url, method, headers, params, JSON body and tag of
// one request, and the HTTP exchange itself (JDK HttpURLConnection). A POST whose params hold a File is sent
// as multipart/form-data with the file's bytes, as NoHttp does; other params are form-encoded.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.InitializationConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class RestRequest<T> {
    private final String url;
    private final RequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> params = new LinkedHashMap<>();
    private String body;
    private Object tag;
    private boolean cache;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    public RestRequest(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    /** Parses the body into the data. */
    public abstract T parseResponse(Headers headers, byte[] body) throws Exception;

    /** Parses the body into the result delivered to the listener. */
    public abstract ParsedResult<T> parseResult(Headers headers, byte[] body) throws Exception;

    /** Sets a header. */
    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    /** User-Agent. */
    public void setUserAgent(String userAgent) {
        headers.put("User-Agent", userAgent);
    }

    /** Adds params (query for GET, form for POST without a JSON body). */
    public void add(Map<String, ?> map) {
        if (map != null) params.putAll(map);
    }

    /** Adds one param. */
    public void add(String key, String value) {
        params.put(key, value);
    }

    /** JSON request body. */
    public void setDefineRequestBodyForJson(String json) {
        body = json;
    }

    /** Tag; cancel by tag matches it. */
    public void setTag(Object t) {
        tag = t;
    }

    public Object getTag() {
        return tag;
    }

    /** Answer from the cache store when the server cannot be reached. */
    public void setCacheOnFailure(boolean useCache) {
        cache = useCache;
    }

    /** Url. */
    public String url() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Sends the request on the calling thread and parses the answer. */
    public RestResponse<T> perform(InitializationConfig config) {
        int code = -1;
        ParsedResult<T> result = null;
        Exception error = null;
        String target = url;
        try {
            if (config.interceptor != null) config.interceptor.onRequest(this);
            String query = encode(params);
            byte[] out = null;
            String contentType = null;
            if (method == RequestMethod.POST && body != null) {
                out = body.getBytes(StandardCharsets.UTF_8);
                contentType = "application/json; charset=utf-8";
            } else if (method == RequestMethod.POST && params.values().stream().anyMatch(v -> v instanceof File)) {
                String boundary = "NoHttpFormBoundary" + System.nanoTime();
                out = multipart(params, boundary);
                contentType = "multipart/form-data; boundary=" + boundary;
            } else if (method == RequestMethod.POST) {
                out = query.getBytes(StandardCharsets.UTF_8);
                contentType = "application/x-www-form-urlencoded; charset=utf-8";
            } else if (!query.isEmpty()) {
                target = url + (url.contains("?") ? "&" : "?") + query;
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
            connection = conn;
            conn.setConnectTimeout(config.connectTimeout);
            conn.setReadTimeout(config.readTimeout);
            conn.setRequestMethod(method.name());
            for (Map.Entry<String, String> e : headers.entrySet()) conn.setRequestProperty(e.getKey(), e.getValue());
            boolean cookies = config.cookieStore != null && config.cookieStore.isEnabled();
            URI uri = URI.create(target);
            if (cookies) {
                Map<String, List<String>> stored = config.cookieStore.manager.get(uri, Collections.<String, List<String>>emptyMap());
                for (Map.Entry<String, List<String>> e : stored.entrySet()) {
                    for (String v : e.getValue()) conn.addRequestProperty(e.getKey(), v);
                }
            }
            if (out != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(out);
                }
            }
            code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] bytes = in == null ? new byte[0] : readAll(in);
            if (cookies) config.cookieStore.manager.put(uri, conn.getHeaderFields());
            // Only bodies of answers below 400 are stored, and they are read back only when the
            // exchange throws an IOException; NoHttp's other cache modes, such as following HTTP
            // cache headers, do not exist in this stub.
            if (cache && config.cacheStore != null && config.cacheStore.isEnabled() && code < 400) {
                config.cacheStore.put(target, bytes);
            }
            result = parseResult(new Headers(code, conn.getHeaderFields()), bytes);
        } catch (IOException e) {
            byte[] cached = cache && config.cacheStore != null && config.cacheStore.isEnabled()
                    ? config.cacheStore.get(target) : null;
            error = new NetworkError(e.getMessage(), e);
            if (cached != null) {
                try {
                    // A cached answer gets code 200 and no headers, since only the body is stored,
                    // whereas NoHttp's cache also keeps the response headers.
                    result = parseResult(new Headers(200, null), cached);
                    code = 200;
                    error = null;
                } catch (Exception parse) {
                    error = parse;
                }
            }
        } catch (Exception e) {
            error = e;
        } finally {
            HttpURLConnection c = connection;
            if (c != null) c.disconnect();
        }
        if (error != null && config.interceptor != null) error = config.interceptor.onException(error);
        return new RestResponse<>(code, result, error);
    }

    private static String encode(Map<String, Object> map) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    /** Text parts, and file parts with the file's name, type and bytes. */
    private static byte[] multipart(Map<String, Object> map, String boundary) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
            if (e.getValue() instanceof File) {
                File file = (File) e.getValue();
                String type = URLConnection.guessContentTypeFromName(file.getName());
                bos.write((head + "; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (type == null ? "application/octet-stream" : type) + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                bos.write(readAll(new FileInputStream(file)));
            } else {
                bos.write((head + "\r\nContent-Type: text/plain; charset=utf-8\r\n\r\n" + e.getValue()).getBytes(StandardCharsets.UTF_8));
            }
            bos.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        bos.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        return bos.toByteArray();
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) bos.write(buf, 0, n);
            return bos.toByteArray();
        }
    }
}

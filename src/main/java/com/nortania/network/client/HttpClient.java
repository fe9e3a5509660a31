/*
 * Wraps the NoHttp library in a single shared instance that turns a BaseRequest into a
 * BusinessRequest and either queues it with a callback's listener or runs it synchronously. send
 * and execute share buildRequest, which attaches GET parameters as ordinary parameters and POST
 * parameters as a JSON body. sendWithCache builds its own request that always adds parameters as
 * ordinary ones and asks for the cached result on failure. init configures NoHttp and runs before
 * any request is sent.
 */
package com.nortania.network.client;

import android.content.Context;

import com.nortania.network.request.BaseRequest;
import com.nortania.network.request.BusinessRequest;
import com.nortania.network.response.BusinessCallback;
import com.nortania.network.type.ResponseTypes;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RestResponse;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

public final class HttpClient {

    private static volatile HttpClient instance;

    /**
     * Double-checked locking on the volatile field makes sure only one instance is created, even
     * when several threads call this at the same time.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }

        }
        return instance;
    }

    private HttpClient() {
    }

    /**
     * 发送网络请求
     *
     * @param request      请求
     * @param callback     回调
     */
    public <T> void send(BaseRequest request, final BusinessCallback<T> callback) {
        // A null request or a null callback makes the call do nothing, and no error is reported.
        if (request == null) return;
        if (callback == null) return;
        // The response type is obtained from the callback through ResponseTypes and then passed to
        // the BusinessRequest.
        final Type t = ResponseTypes.getType(callback);
        BusinessRequest<T> r = buildRequest(request, t);
        NoHttp.getRequestQueueInstance().add(0, r, callback.getListener());
    }

    /**
     * 使用缓存发送请求，参数总是作为普通参数添加
     */
    public <T> void sendWithCache(BaseRequest request, final BusinessCallback<T> callback) {
        if (request == null) return;
        if (callback == null) return;
        final Type t = ResponseTypes.getType(callback);

        String url = request.getUrl();
        RequestMethod method = request.getMethod();
        HashMap<String, Object> pars = request.getParams();
        BusinessRequest<T> nohttpRequest = new BusinessRequest<>(url, method, t);
        HashMap<String, Object> header = request.getHeaders();
        for (String key : header.keySet()) {
            nohttpRequest.setHeader(key, String.valueOf(header.get(key)));
        }
        // Here parameters are added as ordinary parameters for every method, unlike buildRequest,
        // which sends POST parameters as JSON.
        nohttpRequest.add(pars);
        nohttpRequest.setTag(request.getTag());
        nohttpRequest.setCacheOnFailure(true);
        NoHttp.getRequestQueueInstance().add(0, nohttpRequest, callback.getListener());
    }

    /**
     * 同步执行请求
     *
     * @return request 为 null 时返回 null
     */
    public <T> RestResponse<T> execute(BaseRequest request, Type t) {
        if (request == null) {
            return null;
        }
        BusinessRequest<T> nohttpRequest = buildRequest(request, t);
        // The response is returned directly instead of through a listener, so the caller waits for
        // it.
        return NoHttp.startRequestSync(nohttpRequest);
    }

    /**
     * 同步执行请求，结果类型为 clazz
     */
    public <T> RestResponse<T> execute(BaseRequest request, Class<T> clazz) {
        // Casting to Type sends the call to the Type overload instead of recursing into this one.
        return execute(request, (Type) clazz);
    }

    /**
     * 取消请求
     *
     * @param tag 取消标记
     */
    public void cancel(Object tag) {
        NoHttp.getRequestQueueInstance().cancelBySign(tag);
    }

    /**
     * 根据request 创建 nohttp request
     */
    private <T> BusinessRequest<T> buildRequest(BaseRequest request, Type t) {
        //创建请求
        String url = request.getUrl();
        RequestMethod method = request.getMethod();
        HashMap<String, Object> pars = request.getParams();
        BusinessRequest<T> nohttpRequest = new BusinessRequest<>(url, method, t);
        //添加请求头
        HashMap<String, Object> header = request.getHeaders();
        for (String key : header.keySet()) {
            // Header values are converted to text with String.valueOf, so a null value is sent as
            // the text null and the number 5 as 5.
            nohttpRequest.setHeader(key, String.valueOf(header.get(key)));
        }

        // 根据请求方式设置参数：GET 作为普通参数，POST 作为 JSON 请求体
        nohttpRequest.setTag(request.getTag());
        // Only GET and POST attach parameters; any other method gets only its headers and tag.
        if (RequestMethod.GET == method) {
            nohttpRequest.add(pars);
        } else if (RequestMethod.POST == method) {
            JSONObject o = new JSONObject();
            try {
                for (String key : pars.keySet()) {
                    // Each parameter becomes a top-level JSON field; params {id=5, name=a} give
                    // the body {"id":5,"name":"a"}, and the key order may differ.
                    o.put(key, pars.get(key));
                }
            } catch (Exception e) {
            }
            nohttpRequest.setDefineRequestBodyForJson(o.toString());
        }

        return nohttpRequest;
    }

    /**
     * 初始化Nohttp网络框架
     */
    public HttpClient init(Context context, com.yanzhenjie.nohttp.rest.Interceptor config) {
        InitializationConfig.Builder builder = InitializationConfig.newBuilder(context);
        // The connection timeout and the read timeout are both 5000 ms.
        builder.connectionTimeout(5000);
        builder.readTimeout(5000);
        // cookie 存储
        DBCookieStore cookieManager = new DBCookieStore(context);
        // The cookie and cache stores are registered but disabled, so cookies and cached responses
        // are not stored.
        cookieManager.setEnable(false);
        builder.cookieStore(cookieManager);

        // 缓存存储
        com.yanzhenjie.nohttp.cache.CacheStore<com.yanzhenjie.nohttp.cache.DBCacheStore> cacheStore = new com.yanzhenjie.nohttp.cache.DBCacheStore(context);
        cacheStore.setEnable(false);
        builder.cacheStore(cacheStore);
        builder.interceptor(config);
        NoHttp.initialize(builder.build());

        // Returning this lets init be chained with the first request call.
        return this;
    }
}

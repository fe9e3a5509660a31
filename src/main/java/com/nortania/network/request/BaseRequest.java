package com.nortania.network.request;

import com.yanzhenjie.nohttp.RequestMethod;

import java.util.HashMap;

/**
 * One API call: a subclass names its url and, when they differ from the defaults, its method and
 * params. HttpClient reads url, method, params, headers and tag from here.
 */
public abstract class BaseRequest {

    private Object tag;

    public abstract String getUrl();

    /** GET unless a subclass says otherwise. */
    public RequestMethod getMethod() {
        return RequestMethod.GET;
    }

    /** Subclasses put their params into map, after calling super. */
    public void addParams(HashMap<String, Object> map) {
    }

    public HashMap<String, Object> getParams() {
        HashMap<String, Object> map = new HashMap<>();
        addParams(map);
        return map;
    }

    /** Request-specific headers; the common ones come from the interceptor. */
    public HashMap<String, Object> getHeaders() {
        return new HashMap<>();
    }

    /** Tag for HttpClient.cancel(tag). */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

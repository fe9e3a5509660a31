// Stand-in for NoHttp's request interceptor: sees each request before it is sent and
// each exception before it is delivered.
package com.yanzhenjie.nohttp.rest;

public interface Interceptor {
    /** Called on the worker thread before the request is sent (headers can be added here). */
    void onRequest(RestRequest<?> request);

    /** Called with the exception of a failed request; the returned exception is delivered instead. */
    Exception onException(Exception e);
}

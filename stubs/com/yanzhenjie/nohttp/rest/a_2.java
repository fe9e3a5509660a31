// Stand-in for NoHttp's request interceptor (minified rest.a_2): sees each request before it is sent and
// each exception before it is delivered.
package com.yanzhenjie.nohttp.rest;

public interface a_2 {
    /** Called on the worker thread before the request is sent (headers can be added here). */
    void a(c_2<?> request);

    /** Called with the exception of a failed request; the returned exception is delivered instead. */
    Exception b(Exception e);
}

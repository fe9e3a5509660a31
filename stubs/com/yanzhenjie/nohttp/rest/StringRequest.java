// Stand-in for NoHttp's StringRequest: the body read as text.
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class StringRequest extends RestRequest<String> {
    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    /** The body as text, in the charset the Content-Type names (UTF-8 otherwise). */
    public static String parseResponseString(Headers headers, byte[] body) {
        if (body == null) return "";
        Charset charset = StandardCharsets.UTF_8;
        String type = headers == null ? null : headers.value("Content-Type");
        int at = type == null ? -1 : type.toLowerCase().indexOf("charset=");
        if (at >= 0) {
            try {
                charset = Charset.forName(type.substring(at + 8).split(";")[0].trim());
            } catch (Exception ignored) {
            }
        }
        return new String(body, charset);
    }

    @Override
    public String parseResponse(Headers headers, byte[] body) {
        return parseResponseString(headers, body);
    }

    @Override
    public ParsedResult<String> parseResult(Headers headers, byte[] body) {
        return new ParsedResult<>(0, null, parseResponseString(headers, body));
    }
}

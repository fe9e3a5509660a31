// Stand-in for NoHttp (com.yanzhenjie.nohttp): the status code and header fields of a response.
package com.yanzhenjie.nohttp;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Headers {
    private final int code;
    private final Map<String, List<String>> fields;

    public Headers(int code, Map<String, List<String>> fields) {
        this.code = code;
        this.fields = fields == null ? Collections.<String, List<String>>emptyMap() : fields;
    }

    /** Response code. */
    public int getResponseCode() {
        return code;
    }

    /** First value of a header, names compared without case; null when absent. */
    public String value(String name) {
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            if (name.equalsIgnoreCase(e.getKey()) && !e.getValue().isEmpty()) return e.getValue().get(0);
        }
        return null;
    }

    public Map<String, List<String>> fields() {
        return fields;
    }
}

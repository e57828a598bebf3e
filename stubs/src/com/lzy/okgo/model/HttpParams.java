// Stand-in for OkGo's com.lzy.okgo.model.HttpParams: ordered request parameters, several values per name.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HttpParams {
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /** A null value is not sent. replace drops the values put before under the same key. */
    public void put(String key, String value, boolean replace) {
        if (key == null || value == null) return;
        List<String> values = urlParamsMap.get(key);
        if (values == null || replace) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        }
        values.add(value);
    }

    public void putUrlParams(String key, List<String> values) {
        if (key == null || values == null) return;
        for (String value : values) put(key, value, false);
    }

    public void put(HttpParams params) {
        for (String key : params.urlParamsMap.keySet()) putUrlParams(key, params.urlParamsMap.get(key));
    }
}

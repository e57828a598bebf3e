// Stand-in for OkGo's com.lzy.okgo.db.CacheManager: the answers kept for CacheMode.IF_NONE_CACHE_REQUEST,
// by cache key, held in memory for the life of the process.
package com.lzy.okgo.db;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private final ConcurrentHashMap<String, Entry> entries = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void clear() {
        entries.clear();
    }

    /** Keeps a successful answer whose body has been read into bytes. */
    public void replace(String key, Response response, byte[] body) {
        ResponseBody b = response.body();
        entries.put(key, new Entry(response.code(), response.message(), response.headers(),
                b == null ? null : b.contentType(), body, System.currentTimeMillis()));
    }

    /**
     * The kept answer rebuilt for request, or null when there is none or it is older than cacheTime
     * milliseconds (a negative cacheTime never expires).
     */
    public Response get(String key, long cacheTime, Request request) {
        Entry e = entries.get(key);
        if (e == null) return null;
        if (cacheTime >= 0 && System.currentTimeMillis() - e.savedAt > cacheTime) {
            entries.remove(key, e);
            return null;
        }
        return new Response.Builder().request(request).protocol(okhttp3.Protocol.HTTP_1_1)
                .code(e.code).message(e.message).headers(e.headers)
                .body(ResponseBody.create(e.contentType, e.body)).build();
    }

    private static final class Entry {
        final int code;
        final String message;
        final Headers headers;
        final MediaType contentType;
        final byte[] body;
        final long savedAt;

        Entry(int code, String message, Headers headers, MediaType contentType, byte[] body, long savedAt) {
            this.code = code;
            this.message = message;
            this.headers = headers;
            this.contentType = contentType;
            this.body = body;
            this.savedAt = savedAt;
        }
    }
}

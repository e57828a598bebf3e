// Stand-in for OkGo's com.lzy.okgo.request.base.Request: a request being built; execute() sends it
// over the OkHttpClient that OkGo holds, on a background thread, converts the answer with the callback
// and reports onStart, then onSuccess / onCacheSuccess / onError, then onFinish on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final HttpHeaders headers = new HttpHeaders();
    protected final HttpParams params = new HttpParams();
    protected final HttpParams urlParams = new HttpParams();
    private Object tag;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1;
    private String cacheKey;
    private volatile boolean canceled;
    private volatile okhttp3.Call running;

    public Request(String url) {
        this.url = url;
        headers.put(OkGo.getInstance().getCommonHeaders());
        params.put(OkGo.getInstance().getCommonParams());
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public Object getTag() {
        return tag;
    }

    /** Withdraws the request: its call stops and its callback hears nothing more. */
    public void cancel() {
        canceled = true;
        okhttp3.Call call = running;
        if (call != null) call.cancel();
    }

    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** Replaces the values put before under key unless isReplace says false. */
    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace.length == 0 || isReplace[0]);
        return (R) this;
    }

    /** Adds each value to the query string, whatever the method. */
    public R addUrlParams(String key, List<String> values) {
        urlParams.putUrlParams(key, values);
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    /** Milliseconds a cached answer stays good; negative = for ever. */
    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    /** The cache entry's name; by default the full URL. */
    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    /** The method, URL and body of the OkHttp request. */
    protected abstract okhttp3.Request.Builder generateRequest();

    protected HttpUrl buildUrl(HttpParams... sets) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) throw new IllegalArgumentException("unexpected url: " + url);
        HttpUrl.Builder builder = parsed.newBuilder();
        for (HttpParams set : sets) {
            for (Map.Entry<String, List<String>> e : set.urlParamsMap.entrySet()) {
                for (String value : e.getValue()) builder.addQueryParameter(e.getKey(), value);
            }
        }
        return builder.build();
    }

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.track(this);
        okGo.runOnMain(() -> callback.onStart(this));
        final OkHttpClient client = okGo.getOkHttpClient();
        client.dispatcher().executorService().execute(() -> {
            okhttp3.Response raw = null;
            boolean fromCache = false;
            Response<T> result;
            try {
                okhttp3.Request.Builder builder = generateRequest();
                for (Map.Entry<String, String> e : headers.headersMap.entrySet()) builder.header(e.getKey(), e.getValue());
                if (tag != null) builder.tag(tag);
                okhttp3.Request request = builder.build();
                String key = cacheKey != null ? cacheKey : request.url().toString();
                // The cached answer lives only in memory for this process, while OkGo keeps its
                // cache in a database, so there a kept answer outlasts a restart.
                if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) raw = CacheManager.getInstance().get(key, cacheTime, request);
                fromCache = raw != null;
                if (raw == null) {
                    raw = call(client, request, okGo.getRetryCount());
                    if (!raw.isSuccessful()) {
                        raw.close();
                        throw new IOException("HTTP " + raw.code() + " " + raw.message() + " " + request.url());
                    }
                    if (cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
                        ResponseBody body = raw.body();
                        byte[] bytes = body.bytes();
                        CacheManager.getInstance().replace(key, raw, bytes);
                        raw = raw.newBuilder().body(ResponseBody.create(body.contentType(), bytes)).build();
                    }
                }
                result = Response.success(callback.convertResponse(raw), raw);
            } catch (Throwable t) {
                result = Response.error(t, raw);
            }
            final Response<T> response = result;
            final boolean cached = fromCache;
            okGo.runOnMain(() -> {
                okGo.untrack(this);
                if (canceled) return;
                if (response.getException() != null) callback.onError(response);
                else if (cached) callback.onCacheSuccess(response);
                else callback.onSuccess(response);
                callback.onFinish();
            });
        });
    }

    /** Tries again after a failure to connect, up to retries more times. */
    private okhttp3.Response call(OkHttpClient client, okhttp3.Request request, int retries) throws IOException {
        for (int i = 0; ; i++) {
            try {
                if (canceled) throw new IOException("Canceled");
                running = client.newCall(request);
                return running.execute();
            } catch (IOException e) {
                if (i >= retries || canceled) throw e;
            }
        }
    }
}

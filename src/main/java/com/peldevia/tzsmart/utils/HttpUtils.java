/*
 * Builds GET and POST requests, sends them asynchronously on one shared client and passes the
 * result to an ICallBack. The overloads funnel into the get with headers and params or the post
 * with headers, and both use request to add headers and send to enqueue the call. Every request
 * passes through ServerOverride first.
 */
package com.peldevia.tzsmart.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import com.evlerex.mobile.common.util.ServerOverride;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends requests over OkHttp. The callback runs on the main thread: onSuccess gets the body of a
 * 2xx answer, onFailure gets the status message of any other answer (such as "Unauthorized") or
 * the text of the network error.
 */
public class HttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client for all instances, so calls share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(ServerOverride.INSTANCE).build();

    public interface ICallBack {
        void onSuccess(String response);

        void onFailure(String throwable);
    }

    public HttpUtils obtain() {
        return this;
    }

    public <T> void get(String url, HttpCallback<T> callBack) {
        get(url, null, null, callBack);
    }

    public void get(String url, Map<String, ? extends Object> params, ICallBack callBack) {
        get(url, null, params, callBack);
    }

    public void get(String url, Map<String, String> headers, Map<String, ? extends Object> params, ICallBack callBack) {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, ? extends Object> param : params.entrySet()) {
                // Values are sent as text and URL-encoded, e.g. {page=2, q=a b} adds
                // page=2&q=a%20b to any query already in url; a null value becomes the text null.
                urlBuilder.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        send(request(urlBuilder.build().toString(), headers).get().build(), callBack);
    }

    public void post(String url, String json, ICallBack callBack) {
        post(url, null, json, callBack);
    }

    public void post(String url, Map<String, String> headers, String json, ICallBack callBack) {
        // The JSON string goes as is with content type application/json; charset=utf-8, and
        // nothing here checks it.
        send(request(url, headers).post(RequestBody.create(JSON, json)).build(), callBack);
    }

    private static Request.Builder request(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header replaces any earlier value of the same name, so each key is sent once.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder;
    }

    private static void send(Request request, final ICallBack callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onMainThread(() -> callBack.onFailure(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // The body is read here on OkHttp's thread, before posting, because the try
                    // block closes it; a missing body counts as empty text.
                    String text = body == null ? "" : body.string();
                    if (response.isSuccessful()) {
                        onMainThread(() -> callBack.onSuccess(text));
                    } else {
                        // A non-2xx answer passes only the status message and drops the body text.
                        onMainThread(() -> callBack.onFailure(response.message()));
                    }
                } catch (IOException e) {
                    onMainThread(() -> callBack.onFailure(e.getMessage()));
                }
            }
        });
    }

    private static void onMainThread(Runnable runnable) {
        // A new Handler on each call; posts run in order on the main looper.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}

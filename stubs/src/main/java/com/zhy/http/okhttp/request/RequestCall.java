/*
 * Stand-in for zhy OkHttpUtils 2.6 (com.zhy.http.okhttp), which no registry serves: one built
 * request. execute enqueues it on okhttp3; the callback parses the response on okhttp's thread,
 * and onResponse or onError is posted to the main looper. A cancelled call delivers nothing.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    /** The project never gives requests an id. */
    private static final int ID = 0;

    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(mainHandler, call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(mainHandler, call,
                                new IOException("request failed, response's code is : " + response.code()), callback);
                        return;
                    }
                    postResponse(mainHandler, call, callback.parseNetworkResponse(response, ID), callback);
                } catch (Exception e) {
                    postError(mainHandler, call, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static <T> void postError(Handler mainHandler, final Call call, final Exception e,
                                      final Callback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onError(call, e, ID);
                }
            }
        });
    }

    private static <T> void postResponse(Handler mainHandler, final Call call, final T result,
                                         final Callback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!call.isCanceled()) {
                    callback.onResponse(result, ID);
                }
            }
        });
    }
}

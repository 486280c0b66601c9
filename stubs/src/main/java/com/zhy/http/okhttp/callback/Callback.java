/*
 * Stand-in for zhy OkHttpUtils 2.6 (com.zhy.http.okhttp), which no registry serves: what a request
 * delivers to. parseNetworkResponse runs on okhttp3's thread; onResponse, onError and inProgress
 * run on the main looper. A response that is not 2xx is an error.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** progress runs from 0 to 1 over total bytes. */
    public void inProgress(float progress, long total, int id) {
    }
}

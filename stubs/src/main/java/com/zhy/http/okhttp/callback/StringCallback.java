/*
 * Stand-in for zhy OkHttpUtils 2.6 (com.zhy.http.okhttp), which no registry serves: delivers the
 * okhttp3 response body as a string.
 */
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}

/*
 * Stand-in for zhy OkHttpUtils 2.6 (com.zhy.http.okhttp), which no registry serves: builds a POST
 * request for okhttp3 whose body is a string, sent as text/plain;charset=utf-8.
 */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {
    private static final MediaType TEXT_PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private final Request.Builder builder = new Request.Builder();
    private String content;

    public PostStringBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public PostStringBuilder tag(Object tag) {
        builder.tag(tag);
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(builder.post(RequestBody.create(TEXT_PLAIN, content)).build());
    }
}

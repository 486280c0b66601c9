package com.mivinex.constellation.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * 类描述：    网络请求结果的缓存，key 是请求地址（及参数）的 md5
 */
@Entity
public class HttpResultCache {

    @Id
    private long id;

    //缓存时间
    private long timeStamp;

    private String key;

    private String result;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}

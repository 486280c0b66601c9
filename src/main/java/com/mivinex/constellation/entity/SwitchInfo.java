/*
 * Holds integer switches and a channel string mapped to JSON through fastjson, with two properties
 * renamed because their JSON keys are Java keywords.
 */
package com.mivinex.constellation.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class SwitchInfo {

    private int floatX;
    private int banner;
    private int nativeX;
    private int lock;
    private String channel;
    private int splash;

    /**
     * float is a reserved word and cannot name a field, so this annotation binds floatX to the key
     * float; it sits on both getter and setter so reading and writing use the same key.
     */
    @JSONField(name = "float")
    public int getFloatX() {
        return floatX;
    }

    @JSONField(name = "float")
    public void setFloatX(int floatX) {
        this.floatX = floatX;
    }

    public int getBanner() {
        return banner;
    }

    public void setBanner(int banner) {
        this.banner = banner;
    }

    /**
     * Same renaming as for floatX, for the key native.
     */
    @JSONField(name = "native")
    public int getNativeX() {
        return nativeX;
    }

    @JSONField(name = "native")
    public void setNativeX(int nativeX) {
        this.nativeX = nativeX;
    }

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getSplash() {
        return splash;
    }

    public void setSplash(int splash) {
        this.splash = splash;
    }
}

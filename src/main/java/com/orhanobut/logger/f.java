package com.orhanobut.logger;

/**
 * a(String) returns the g used to configure the instance; a() returns that same g.
 */
public interface f {
    f a(String tag, int methodCount);

    g a(String tag);

    g a();

    void a(String message, Object... args);
}

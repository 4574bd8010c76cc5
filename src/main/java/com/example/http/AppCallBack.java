/*
 * Implemented as anonymous classes, whose type argument RequestManager uses to parse the reply.
 */
package com.example.http;

/**
 * Result of one request, on the main thread: next then complete, or error then complete.
 */
public interface AppCallBack<T> {
    void next(T response);

    void error(Throwable e);

    void complete();
}

/*
 * Gson fills these private fields from the reply by name; a key the reply lacks keeps its default,
 * so a missing code reads as not successful.
 */
package com.example.http;

/**
 * 接口返回: {"code":200,"msg":"…","data":…,"maxCount":N}; maxCount is the page count of a list.
 */
public class ApiResponse<T> {
    private int code;
    private String msg;
    private T data;
    /**
     * 0 when the reply has no maxCount.
     */
    private int maxCount;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public int getMaxCount() {
        return maxCount;
    }
}

/*
 * Unchecked error carrying the server's result code with its message; HttpSubscriber unpacks both
 * into onError(code, message).
 */
package com.prinerex.ziyiapp.http;

/**
 * 服务器返回 ResultState 不为 0 时的错误
 */
public class ApiException extends RuntimeException {
    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

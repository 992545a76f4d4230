package com.melvovia.siyue.module.http.exception;

import com.google.gson.JsonParseException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * An error as the screens show it: the server's code and message (or a local code for network
 * and parse failures) and, for server errors, the envelope's data.
 */
public class ApiException extends Exception {
    /** Local codes for failures that never got a server answer. */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;

    private final int code;
    private final String displayMessage;
    private final Object data;

    public ApiException(int code, String displayMessage) {
        this(code, displayMessage, null, null);
    }

    public ApiException(int code, String displayMessage, Object data) {
        this(code, displayMessage, data, null);
    }

    public ApiException(int code, String displayMessage, Object data, Throwable cause) {
        super(displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public Object getData() {
        return data;
    }

    /**
     * The ApiException for any error of a request: itself, a server error thrown as
     * ServerException, or a local code and text for HTTP, network and parse failures.
     */
    public static ApiException from(Throwable e) {
        if (e instanceof ApiException) {
            return (ApiException) e;
        }
        if (e instanceof ServerException) {
            ServerException se = (ServerException) e;
            return new ApiException(se.code, se.getMessage(), se.data, e);
        }
        if (e instanceof HttpException) {
            return new ApiException(HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")", null, e);
        }
        if (e instanceof IOException) {
            return new ApiException(NETWORK_ERROR, "网络连接失败,请稍后重试", null, e);
        }
        if (e instanceof JsonParseException) {
            return new ApiException(PARSE_ERROR, "数据解析错误", null, e);
        }
        return new ApiException(UNKNOWN, "未知错误", null, e);
    }

    @Override
    public String toString() {
        return "ApiException{code=" + code + ", message=" + displayMessage + "}";
    }
}

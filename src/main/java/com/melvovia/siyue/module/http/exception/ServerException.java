package com.melvovia.siyue.module.http.exception;

/**
 * Thrown inside a stream for an envelope whose code is an error; ErrorResumeFunction turns it
 * into an ApiException with the same code, message and data.
 */
public class ServerException extends RuntimeException {
    public final int code;
    public final Object data;

    public ServerException(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }
}

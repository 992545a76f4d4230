/*
 * Carries an int error code and its message string, both public.
 */
package com.melvovia.siyue.module.event;

public class NimErrorEvent {
    public int code;
    public String message;

    public NimErrorEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

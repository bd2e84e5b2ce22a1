// Stand-in for the GroMore (ByteDance mediation) ad SDK: AdError, written from the app's callers.
package com.bytedance.msdk.api;

/** A load or play error with public code and message. */
public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message='" + message + "'}";
    }
}

// Stand-in for the GDT (Tencent Youlianghui) ad SDK: AdError, written from the app's callers.
package com.qq.e.comm.util;

/** A load or show error. */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

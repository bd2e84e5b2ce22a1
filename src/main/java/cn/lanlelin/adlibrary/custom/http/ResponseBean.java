package cn.lanlelin.adlibrary.custom.http;

/**
 * The error handed to the ad library's {@link ResponseCallback#onErrorResponse(ResponseBean)}: a
 * code (the HTTP status, or -1 for a network or parse failure, or an ad network's code) and a
 * description.
 */
public class ResponseBean {

    private int errorCode;
    private String errorDesc;

    public ResponseBean() {
    }

    public ResponseBean(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorDesc = errorDesc;
    }

    public static ResponseBean create() {
        return new ResponseBean();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    @Override
    public String toString() {
        return "ResponseBean{errorCode=" + errorCode + ", errorDesc='" + errorDesc + "'}";
    }
}

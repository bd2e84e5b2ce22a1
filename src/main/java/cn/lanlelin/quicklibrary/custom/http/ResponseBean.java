package cn.lanlelin.quicklibrary.custom.http;

/**
 * The error handed to {@link ResponseCallback#onErrorResponse(ResponseBean)}: a numeric code (the
 * server's code, the HTTP status, or -1 for a network or parse failure), a description and, when
 * there was one, the raw response body.
 */
public class ResponseBean {

    private int errorCode;
    private String errorCodeStr;
    private String errorDesc;
    private String resultJson;

    public ResponseBean() {
    }

    public ResponseBean(int errorCode, String errorDesc) {
        this.errorCode = errorCode;
        this.errorCodeStr = String.valueOf(errorCode);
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

    /**
     * The code as the source gave it (for example an Alipay resultStatus).
     */
    public String getErrorCodeStr() {
        return errorCodeStr;
    }

    public void setErrorCodeStr(String errorCodeStr) {
        this.errorCodeStr = errorCodeStr;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * The response body that led to this error, or null when none was received.
     */
    public String getResultJson() {
        return resultJson;
    }

    public void setResultJson(String resultJson) {
        this.resultJson = resultJson;
    }

    @Override
    public String toString() {
        return "ResponseBean{errorCode=" + errorCode + ", errorDesc='" + errorDesc + "'}";
    }
}

package cn.lanlelin.adlibrary.custom.http;

/**
 * Result of an ad-library call: an ad config request, or an ad flow that ends in a reward, a
 * close or a failure. Not generic: the success value may be a response, a reward or an ad key.
 */
public interface ResponseCallback {

    void onSuccessResponse(Object response);

    void onErrorResponse(ResponseBean bean);
}

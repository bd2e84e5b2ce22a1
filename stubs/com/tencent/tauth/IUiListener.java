// Stand-in for the QQ open SDK com.tencent.tauth (share; the real SDK is not used here).
package com.tencent.tauth;

/**
 * The outcome of a QQ share or sign-in.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}

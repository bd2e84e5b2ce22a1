/*
 * Two-method callback that reports whether an ad load succeeded or failed.
 */
package ads.mediation.adapter;

//广告加载回调
public interface LoadCallback {
    void onLoaded();
    void onFailed(int code, String msg);
}

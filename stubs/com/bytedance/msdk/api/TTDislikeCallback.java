// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTDislikeCallback, written from the app's callers.
package com.bytedance.msdk.api;

/** Dislike dialog of an ad; the stand-in's ads have none, so it is never called. */
public interface TTDislikeCallback {
    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();

    void onShow();
}

// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTFullVideoAdLoadCallback, written from the app's callers.
package com.bytedance.msdk.api.fullVideo;

import com.bytedance.msdk.api.AdError;

/** Full-screen video load result. */
public interface TTFullVideoAdLoadCallback {
    void onFullVideoLoadFail(AdError adError);

    void onFullVideoAdLoad();

    void onFullVideoCached();
}

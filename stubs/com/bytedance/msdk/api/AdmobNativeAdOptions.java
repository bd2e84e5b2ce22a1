// Stand-in for the GroMore (ByteDance mediation) ad SDK: AdmobNativeAdOptions, written from the app's callers.
package com.bytedance.msdk.api;

/** Native options for one network of a request; the stand-in reads none. */
public class AdmobNativeAdOptions {
    public AdmobNativeAdOptions() {
    }

    public AdmobNativeAdOptions setAdChoicesPlacement(int placement) {
        return this;
    }

    public AdmobNativeAdOptions setRequestMultipleImages(boolean requestMultipleImages) {
        return this;
    }

    public AdmobNativeAdOptions setReturnUrlsForImageAssets(boolean returnUrls) {
        return this;
    }
}

// Stand-in for the TopOn (AnyThink) ad SDK: ATNativeMaterial, the type NativeAd.getAdMaterial()
// hands to the app's self-render code, written from the app's callers.
package com.anythink.nativead.api;

/** Material of a native ad; the stand-in's ads are templates, so its texts are empty. */
public class ATNativeMaterial {
    ATNativeMaterial() {
    }

    public String getTitle() {
        return "";
    }

    public String getDescriptionText() {
        return "";
    }

    public String getCallToActionText() {
        return "";
    }
}

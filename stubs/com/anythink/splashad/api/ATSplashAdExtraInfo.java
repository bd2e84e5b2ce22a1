// Stand-in for the TopOn (AnyThink) ad SDK: ATSplashAdExtraInfo, written from the app's callers.
package com.anythink.splashad.api;

/** Extra details passed with a splash dismiss; the stand-in carries none. */
public class ATSplashAdExtraInfo {
    ATSplashAdExtraInfo() {
    }
}

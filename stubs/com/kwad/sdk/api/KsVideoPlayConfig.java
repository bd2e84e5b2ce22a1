// Stand-in for the Kuaishou ad SDK: KsVideoPlayConfig, written from the app's callers (the app passes null).
package com.kwad.sdk.api;

/** Playback options of a video ad show; the stand-in reads none. */
public class KsVideoPlayConfig {
}

// Stand-in for the GroMore (ByteDance mediation) ad SDK: TTVideoOption, written from the app's callers.
package com.bytedance.msdk.api;

/** Video playback options of a request; the stand-in plays no video, so it reads none. */
public class TTVideoOption {
    private TTVideoOption() {
    }

    public static class Builder {
        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setAdmobAppVolume(float volume) {
            return this;
        }

        public TTVideoOption build() {
            return new TTVideoOption();
        }
    }
}

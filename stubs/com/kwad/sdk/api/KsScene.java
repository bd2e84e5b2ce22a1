// Stand-in for the Kuaishou ad SDK: KsScene, written from the app's callers.
package com.kwad.sdk.api;

/** The ad position one load asks for. */
public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}

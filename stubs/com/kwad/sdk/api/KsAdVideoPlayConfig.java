package com.kwad.sdk.api;

/** Stand-in for the Kuaishou ad SDK video settings: a plain holder built by its Builder. */
public class KsAdVideoPlayConfig {
    boolean videoSoundEnable;
    boolean dataFlowAutoStart;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            config.dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}

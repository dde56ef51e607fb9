/* Stand-in for the Pangle/CSJ ads SDK (not served): the SDK never becomes ready and every ad load fails, so no ad shows and no reward is granted. */
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;

public final class TTAdConfig {
    public boolean debug;
    public String appId;
    public String appName;
    public boolean useMediation;
    public boolean supportMultiProcess;
    public TTCustomController customController;
    public MediationConfig mediationConfig;

    public static final class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            config.useMediation = useMediation;
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            config.supportMultiProcess = support;
            return this;
        }

        public Builder customController(TTCustomController controller) {
            config.customController = controller;
            return this;
        }

        public Builder setMediationConfig(MediationConfig mediationConfig) {
            config.mediationConfig = mediationConfig;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}

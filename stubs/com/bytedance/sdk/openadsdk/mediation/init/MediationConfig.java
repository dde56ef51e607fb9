/* Stand-in for the Pangle/CSJ ads SDK (not served): the SDK never becomes ready and every ad load fails, so no ad shows and no reward is granted. */
package com.bytedance.sdk.openadsdk.mediation.init;

import org.json.JSONObject;

public final class MediationConfig {
    public JSONObject customLocalConfig;

    public static final class Builder {
        private final MediationConfig config = new MediationConfig();

        public Builder setCustomLocalConfig(JSONObject localConfig) {
            config.customLocalConfig = localConfig;
            return this;
        }

        public MediationConfig build() {
            return config;
        }
    }
}

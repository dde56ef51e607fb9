/* Stand-in for the Pangle/CSJ ads SDK (not served): the SDK never becomes ready and every ad load fails, so no ad shows and no reward is granted. */
package com.bytedance.sdk.openadsdk.mediation.ad;

public final class MediationAdSlot {
    public boolean allowShowCloseBtn;
    public boolean splashShakeButton;

    public static final class Builder {
        private final MediationAdSlot slot = new MediationAdSlot();

        public Builder setAllowShowCloseBtn(boolean allow) {
            slot.allowShowCloseBtn = allow;
            return this;
        }

        public Builder setSplashShakeButton(boolean shake) {
            slot.splashShakeButton = shake;
            return this;
        }

        public MediationAdSlot build() {
            return slot;
        }
    }
}

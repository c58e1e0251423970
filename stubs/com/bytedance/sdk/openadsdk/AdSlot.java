// Stand-in for the ad SDK: the request for an ad. Only the values the stand-in uses are kept.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final float width;
    final float height;
    final String rewardName;
    final int rewardAmount;

    private AdSlot(Builder builder) {
        width = builder.width;
        height = builder.height;
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
    }

    public static class Builder {
        private float width;
        private float height;
        private String rewardName;
        private int rewardAmount;

        /**
         * The code id is dropped in this stub; the real AdSlot keeps it, and the SDK uses it to
         * choose the ad unit it serves.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        /** Size in dp of the ad view that render builds. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}

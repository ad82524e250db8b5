// Stand-in for the maker's ad mediation (an ad service, not rebuilt): its ad info.
package com.tinypiece.android.common.support;

public class ADSupport {
    public static class AdInfo {
        public final String type;
        public final String network;
        public final String unitId;
        public final double revenue;

        public AdInfo(String type, String network, String unitId, double revenue) {
            this.type = type;
            this.network = network;
            this.unitId = unitId;
            this.revenue = revenue;
        }

        public boolean isFullScreenAd() {
            return "interstitial".equals(type) || "rewarded".equals(type);
        }
    }
}

// Stand-in for the maker's Unity-Adjust bridge (no registry serves it); uses the real Adjust.
package com.unity.diguo;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.diguo.common.util.Util;
import com.tinypiece.android.common.support.ADSupport;

import org.json.JSONException;
import org.json.JSONObject;

public class UnityAdjust {
    public static void onCreate(Context context, AdjustConfig config) {
        Adjust.onCreate(config);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        Adjust.addSessionCallbackParameter(key, value);
    }

    public static JSONObject attrToJson(AdjustAttribution attribution) {
        try {
            // put drops null values.
            return new JSONObject().put("tracker_token", attribution.trackerToken)
                    .put("tracker_name", attribution.trackerName).put("network", attribution.network)
                    .put("campaign", attribution.campaign).put("adgroup", attribution.adgroup)
                    .put("creative", attribution.creative).put("click_label", attribution.clickLabel)
                    .put("adid", attribution.adid);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isOrganic(AdjustAttribution attribution) {
        return "Organic".equalsIgnoreCase(attribution.network);
    }

    public static void trackAdRevenue(ADSupport.AdInfo adInfo) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue(AdjustConfig.AD_REVENUE_SOURCE_PUBLISHER);
        adRevenue.setRevenue(adInfo.revenue, "USD");
        adRevenue.setAdRevenueNetwork(adInfo.network);
        adRevenue.setAdRevenueUnit(adInfo.unitId);
        Adjust.trackAdRevenue(adRevenue);
    }

    public static void onEventIapRevenue(double price, String currency, String orderId) {
        String token = Util.getMetaData("Adjust_Iap_Token");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        AdjustEvent event = new AdjustEvent(token);
        event.setRevenue(price, currency);
        event.setOrderId(orderId);
        Adjust.trackEvent(event);
    }
}

// Stand-in for the maker's analytics client (its server can't be had): logs each event as JSON.
package com.diguo.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.tinypiece.android.common.support.ADSupport;
import com.unity.diguo.UnityAdjust;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TA {
    private static String sDistinctId;
    private static final Map<String, Object> sSuperProperties = new HashMap<>();

    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TA", Context.MODE_PRIVATE);
        sDistinctId = prefs.getString("distinct_id", UUID.randomUUID().toString());
        prefs.edit().putString("distinct_id", sDistinctId).apply();
    }

    public static boolean isOn() {
        return sDistinctId != null;
    }

    public static String getDistinctId() {
        return sDistinctId;
    }

    public static void _track(String event, JSONObject properties) {
        send(event, properties, sSuperProperties);
    }

    // A user_add line has no event.
    public static void _userAdd(JSONObject properties) {
        send(null, properties, Collections.emptyMap());
    }

    public static void unsetSuperProperty(String key) {
        sSuperProperties.remove(key);
    }

    public static void trackAttribution(AdjustAttribution attribution) {
        _track("attribution", UnityAdjust.attrToJson(attribution));
    }

    public static void trackAdImpression(ADSupport.AdInfo adInfo, String extraParams) {
        sSuperProperties.put("playing_ad_id", adInfo.unitId);
        trackAd("ad_impression", adInfo, extraParams);
    }

    public static void trackAdDidClick(ADSupport.AdInfo adInfo, String extraParams) {
        trackAd("ad_click", adInfo, extraParams);
    }

    private static void trackAd(String event, ADSupport.AdInfo adInfo, String extraParams) {
        try {
            _track(event, new JSONObject(TextUtils.isEmpty(extraParams) ? "{}" : extraParams)
                    .put("ad_type", adInfo.type).put("ad_network", adInfo.network)
                    .put("ad_unit_id", adInfo.unitId).put("revenue", adInfo.revenue));
        } catch (JSONException e) {
            throw new IllegalArgumentException(extraParams, e);
        }
    }

    private static void send(String event, JSONObject properties, Map<String, Object> base) {
        if (!isOn()) {
            return;
        }
        Map<String, Object> merged = new HashMap<>(base);
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            merged.put(key, properties.opt(key));
        }
        Map<String, Object> line = new LinkedHashMap<>();
        if (event != null) {
            line.put("event", event);
        }
        line.put("distinct_id", sDistinctId);
        line.put("properties", new JSONObject(merged));
        Log.i("TA", new JSONObject(line).toString());
    }
}

// Stand-in for Firebase (not served here): logs what Crashlytics and Analytics would record.
package com.cocos2d.diguo.template;

import android.content.Context;
import android.util.Log;

import com.adjust.sdk.AdjustAttribution;
import com.tinypiece.android.common.support.ADSupport;

import java.util.Map;

public class UnityFirebase {
    private static final String TAG = "UnityFirebase";
    private static final UnityFirebase sInstance = new UnityFirebase();

    public static UnityFirebase getInstance() {
        return sInstance;
    }

    /**
     * Only logs the package name; no Firebase app is set up here.
     */
    public void initFirebase(Context context) {
        Log.i(TAG, "init " + context.getPackageName());
    }

    /**
     * Goes only to logcat, whereas Crashlytics keeps such lines for its crash reports.
     */
    public static void crashlyticsLog(String msg) {
        Log.i(TAG, "log " + msg);
    }

    public static void recordException(Throwable t) {
        Log.e(TAG, "exception", t);
    }

    public static void setCrashlyticsCustomKey(String key, String value) {
        Log.i(TAG, "key " + key + "=" + value);
    }

    public static void setCrashlyticsCustomKeys(Map<String, String> params) {
        Log.i(TAG, "keys " + params);
    }

    public static void setAttribution(AdjustAttribution attribution) {
        Log.i(TAG, "user_properties network=" + attribution.network + " campaign=" + attribution.campaign
                + " adgroup=" + attribution.adgroup + " creative=" + attribution.creative);
    }

    public static void logAdImpressionEvent(ADSupport.AdInfo adInfo) {
        Log.i(TAG, "event ad_impression value=" + adInfo.revenue + " currency=USD ad_source="
                + adInfo.network + " ad_format=" + adInfo.type);
    }
}

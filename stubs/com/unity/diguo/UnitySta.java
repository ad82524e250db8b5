// Stand-in for the maker's Unity bridge (no registry serves it).
package com.unity.diguo;

import android.content.SharedPreferences;

import com.diguo.unity.iap.IUnityPurchase;
import com.diguo.unity.iap.IUnitySkuDetails;
import com.tinypiece.android.common.support.ADSupport.AdInfo;

public class UnitySta {
    public interface Listener {
        void onAdImpression(AdInfo adInfo, String extraParams);
        void onAdDidClick(AdInfo adInfo, String extraParams);
        void onAdRewarded(AdInfo adInfo, String extraParams);
        void onAdDidDismiss(AdInfo adInfo, String extraParams);
        void onRevenuePaid(AdInfo adInfo);
        void onIapStartPurchase(String sku, IUnitySkuDetails details);
        void onIapPurchased(IUnityPurchase unityPurchase, IUnitySkuDetails skuDetails);
        void onIabPurchaseFailed(String sku, IUnitySkuDetails skuDetails, String msg);
    }

    private static Listener sListener;

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static void onAppOpen() {
        SharedPreferences prefs = UserPrefs.prefs();
        prefs.edit().putInt("app_open_count", prefs.getInt("app_open_count", 0) + 1).apply();
    }

    public static void onAdImpression(AdInfo adInfo, String extraParams) {
        if (sListener != null) sListener.onAdImpression(adInfo, extraParams);
    }

    public static void onAdDidClick(AdInfo adInfo, String extraParams) {
        if (sListener != null) sListener.onAdDidClick(adInfo, extraParams);
    }

    public static void onAdRewarded(AdInfo adInfo, String extraParams) {
        if (sListener != null) sListener.onAdRewarded(adInfo, extraParams);
    }

    public static void onAdDidDismiss(AdInfo adInfo, String extraParams) {
        if (sListener != null) sListener.onAdDidDismiss(adInfo, extraParams);
    }

    public static void onRevenuePaid(AdInfo adInfo) {
        if (sListener != null) sListener.onRevenuePaid(adInfo);
    }

    public static void onIapStartPurchase(String sku, IUnitySkuDetails details) {
        if (sListener != null) sListener.onIapStartPurchase(sku, details);
    }

    public static void onIapPurchased(IUnityPurchase unityPurchase, IUnitySkuDetails skuDetails) {
        if (sListener != null) sListener.onIapPurchased(unityPurchase, skuDetails);
    }

    public static void onIabPurchaseFailed(String sku, IUnitySkuDetails skuDetails, String msg) {
        if (sListener != null) sListener.onIabPurchaseFailed(sku, skuDetails, msg);
    }
}

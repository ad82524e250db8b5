/*
 * Sets up analytics, crash reporting, attribution and ad tracking in the app's main process, then
 * passes ad, game and in-app purchase callbacks on to those services. onCreate runs the setup in a
 * fixed order: the common SDK with a Crashlytics-backed exception handler, Firebase, the UnitySta
 * listener, TA, Adjust and the game listener. Adjust attribution results set the A/B codes, are
 * sent to Unity as JSON, and can turn interstitial caching on or off. The purchase callbacks share
 * two static fields that link a purchase start to its later success or failure, and a stored
 * first-pay flag marks the first completed purchase.
 */
package com.ixnotia.android.colorio;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.cocos2d.diguo.template.UnityFirebase;
import com.cocos2d.diguo.template.Utils;
import com.degoo.diguogameshow.DiguoGameShow;
import com.diguo.common.AppConfig;
import com.diguo.common.AppContext;
import com.diguo.common.handler.ExceptionHandler;
import com.diguo.common.util.AppUtil;
import com.diguo.common.util.Util;
import com.diguo.sdk.TA;
import com.diguo.unity.iap.IUnityPurchase;
import com.diguo.unity.iap.IUnitySkuDetails;
import com.engin.UnityMessenger;
import com.ixnotia.android.ToolKitHelper;
import com.tinypiece.android.common.support.ADSupport;
import com.unity.diguo.ABTest;
import com.unity.diguo.UnityActivityLifecycleCallbacks;
import com.unity.diguo.UnityAdjust;
import com.unity.diguo.UnityGame;
import com.unity.diguo.UnitySta;
import com.unity.diguo.UserPrefs;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the UnitySta listener in onCreate, so the ad and purchase callbacks below reach
 * this instance.
 */
public class GlobalApplication extends Application implements UnitySta.Listener {

    /**
     * Name of the manifest meta-data entry that holds the Adjust app token, not the token itself.
     */
    protected static final String Adjust_App_Token = "Adjust_App_Token";

    @Override
    public void onCreate() {
        super.onCreate();

        String procName = AppUtil.getProcessName(this);
        // A process name that is known but differs from the package name marks a secondary
        // process, which only logs and skips all SDK setup; an empty name is treated as the main
        // process.
        if(!TextUtils.isEmpty(procName) && !getApplicationInfo().packageName.equals(procName)) {
            AppContext.crashlyticsLog("Application onCreate skip: %s", procName);
            return;
        }

        // The common SDK comes first because later steps log through AppContext.crashlyticsLog,
        // which uses the exception handler installed here.
        initCommonSdk();
        initFirebase();

        AppContext.crashlyticsLog("Application onCreate: %s", procName);

        // A throwable here is recorded rather than rethrown, so a failure in Utils.setContext does
        // not stop the remaining setup.
        try {
            Utils.setContext(this);
        } catch (Throwable t) {
            UnityFirebase.recordException(t);
        }

        // The listener is set before onAppOpen so callbacks raised from that point on reach this
        // class.
        UnitySta.setListener(this);
        UnitySta.onAppOpen();

        TA.init(this);

        // Runs after TA.init because the Adjust setup reads TA's distinct id.
        initAdjust();
        initGameListener();
    }

    private void initCommonSdk() {
        AppConfig config = new AppConfig(this, false, false, UnityPlayerNativeActivity.class.getName());
        // Sends common-SDK logs, exceptions and custom keys to Crashlytics through UnityFirebase.
        config.setExceptionHandler(new ExceptionHandler() {
            @Override
            public void log(String msg) {
                UnityFirebase.crashlyticsLog(msg);
                // Every message goes to Crashlytics, but logcat gets a copy only when logging is
                // enabled.
                if(AppContext.getInstance().isEnableLog()) {
                    Log.d("crashlyticsLog", msg);
                }
            }

            @Override
            public void onException(Throwable t) {
                UnityFirebase.recordException(t);
            }

            @Override
            public void setExceptionCustomKey(String key, String name) {
                com.diguo.common.Log.d("setExceptionCustomKey %s %s", key, name);
                UnityFirebase.setCrashlyticsCustomKey(key, name);
            }

            @Override
            public void setExceptionCustomKeys(Map<String, String> params) {
                UnityFirebase.setCrashlyticsCustomKeys(params);
            }
        });

        AppContext.getInstance().onCreate(config);
    }

    private void initFirebase() {
        UnityFirebase.getInstance().initFirebase(this);
    }

    private void initAdjust() {
        String appToken = Util.getMetaData(Adjust_App_Token);
        // Without a token, Adjust is not started, so the attribution listener and the resume/pause
        // lifecycle callbacks below are never registered.
        if( appToken == null || appToken.isEmpty()) {
            return;
        }

        // Always uses the production environment; enabled logging changes only the log level.
        AdjustConfig config = new AdjustConfig(this, appToken, "production");
        if (AppContext.getInstance().isEnableLog()) {
            config.setLogLevel(LogLevel.VERBOSE);
        }

        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                UnityFirebase.setAttribution(attribution);
                DiguoGameShow.pending("network", attribution.network);

                // Both codes stay 0 in release builds when the attribution has neither adgroup nor
                // creative.
                int subCode = 0;
                int buildCode = 0;
                if (TextUtils.isEmpty(attribution.adgroup) && TextUtils.isEmpty(attribution.creative)) {
                    if (AppContext.getInstance().isDebug()) {
                        // debug builds without attribution get a random AB code
                        subCode = (new Random()).nextInt(3);
                        buildCode = 10;
                    }
                }else {
                    // Both parsers take the same two-element array of adgroup and creative.
                    subCode = ABTest.parseABCode(new String[]{attribution.adgroup, attribution.creative});
                    buildCode = ABTest.parseBuildCode(new String[]{attribution.adgroup, attribution.creative});
                }

                // Called on every attribution change, so each new attribution replaces the codes
                // set before.
                ABTest.setABCode(subCode, buildCode);

                TA.trackAttribution(attribution);
                UnityMessenger.onDataDidChange("attr", UnityAdjust.attrToJson(attribution).toString());

                // Attribution is still recorded and forwarded above even when the game show SDK is
                // not initialised; only the interstitial handling below needs it.
                if( !DiguoGameShow.isInited() ) {
                    return;
                }

                // Interstitial handling needs both the game show config flag and the manifest
                // flag, which defaults to false.
                if(com.degoo.diguogameshow.AppConfig.getIsLocalCBInterstititial()
                        && Util.getMetaDataBoolean("com.diguo.dcb.interstitial.on", false)) {
                    // Organic installs get interstitials disabled in release builds but still
                    // cached in debug builds; non-organic installs always get them cached.
                    if( UnityAdjust.isOrganic(attribution) ) {
                        if (AppContext.getInstance().isDebug()) {
                            DiguoGameShow.cacheInterstitial();
                        } else {
                            DiguoGameShow.setInterstitialEnable(false);
                        }
                    }else {
                        DiguoGameShow.cacheInterstitial();
                    }
                }
            }
        });
        UnityAdjust.onCreate(this, config);

        // The TA distinct id goes on every Adjust session as a callback parameter so the two
        // systems can be joined; an empty id is not sent.
        String distinctId = TA.getDistinctId();
        if(!TextUtils.isEmpty(distinctId)) {
            UnityAdjust.addSessionCallbackParameter("ta_distinct_id", distinctId);
        }

        // Adjust.onResume and onPause follow each activity's resume and pause, and every listed
        // lifecycle event is also written to the crash log.
        registerActivityLifecycleCallbacks(new UnityActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                AppContext.crashlyticsLog("onActivityResumed %s", activity);
                Adjust.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AppContext.crashlyticsLog("onActivityPaused %s", activity);
                Adjust.onPause();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                AppContext.crashlyticsLog("onActivityCreated %s", activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppContext.crashlyticsLog("onActivityDestroyed %s", activity);
            }
        });
    }

    private void initGameListener() {
        // Each game event and level change is logged to Crashlytics first and then passed to
        // ToolKitHelper.
        UnityGame.setListener(new UnityGame.Listener() {
            @Override
            public void onGameEvent(String eventName) {
                AppContext.crashlyticsLog("onGameEvent %s", eventName);
                ToolKitHelper.onEvent(eventName);
            }

            @Override
            public void onGameLevelDidChange(int gameLevel) {
                AppContext.crashlyticsLog("onGameLevelDidChange %d", gameLevel);
                ToolKitHelper.onGameLevelDidChange(gameLevel);
            }

            @Override
            public void onUserLevelDidChange(int userLevel) {
                AppContext.crashlyticsLog("onUserLevelDidChange %d", userLevel);
                ToolKitHelper.onUserLevelDidChange(userLevel);
            }
        });
    }

    /**
     * One paid ad revenue event is sent to three sinks: Adjust, Firebase and ToolKitHelper.
     */
    private static void onAdRevenue(ADSupport.AdInfo adInfo) {
        UnityAdjust.trackAdRevenue(adInfo);
        UnityFirebase.logAdImpressionEvent(adInfo);
        ToolKitHelper.onAdRevenue(adInfo);
    }

    @Override
    public void onAdImpression(ADSupport.AdInfo adInfo, String extraParams) {
        // Only full-screen ad impressions are tracked in TA; the rest are ignored.
        if(adInfo.isFullScreenAd()) {
            TA.trackAdImpression(adInfo, extraParams);
        }
    }

    @Override
    public void onAdDidClick(ADSupport.AdInfo adInfo, String extraParams) {
        TA.trackAdDidClick(adInfo, extraParams);
        ToolKitHelper.onAdDidClick(adInfo);
    }

    @Override
    public void onAdRewarded(ADSupport.AdInfo adInfo, String extraParams) {

    }

    @Override
    public void onAdDidDismiss(ADSupport.AdInfo adInfo, String extraParams) {
        // Clearing playing_ad_id is limited to full-screen ads, matching the impressions that are
        // tracked.
        if(adInfo.isFullScreenAd()) {
            TA.unsetSuperProperty("playing_ad_id");
        }
    }

    @Override
    public void onRevenuePaid(ADSupport.AdInfo adInfo) {
        onAdRevenue(adInfo);
    }

    /**
     * Set when a purchase starts and cleared by a matching success or failure; the transaction id
     * is kept until the next start overwrites it.
     */
    static String sPurchasingSku;
    static String sPurchasingTransactionId;

    @Override
    public void onIapStartPurchase(String sku, IUnitySkuDetails details) {
        sPurchasingSku = sku;
        // Each attempt gets a fresh id, the random UUID plus a dash and the sku, e.g. sku "gems"
        // gives "<uuid>-gems", which the start, success and fail events share.
        sPurchasingTransactionId = UUID.randomUUID().toString() + "-" + sku;

        if (TA.isOn()) {
            final JSONObject jsonObject = new JSONObject();
            // The flag defaults to true, so it reads true until a purchase completes.
            boolean is_first_pay = UserPrefs.getBoolForKey("is_first_pay", true);
            try {
                jsonObject.put("pay_reason", sku);
                jsonObject.put("is_first_pay", is_first_pay);
                if(null != sPurchasingTransactionId) {
                    jsonObject.put("transaction_id", sPurchasingTransactionId);
                }
                if (details != null) {
                    // Prices come in micros; dividing by 1,000,000 is exact in BigDecimal, so
                    // 990000 micros becomes 0.99.
                    double price = new BigDecimal(details.getPriceAmountMicros()).divide(new BigDecimal(1000000)).doubleValue();
                    jsonObject.put("pay_type", details.getPriceCurrencyCode());
                    jsonObject.put("pay_amount", price);
                }
            } catch (JSONException e) {
            }
            TA._track("recharge", jsonObject);
        }
    }

    @Override
    public void onIapPurchased(IUnityPurchase unityPurchase, IUnitySkuDetails skuDetails) {
        // Revenue and events are recorded only when both the purchase and its details are present.
        if (unityPurchase != null && skuDetails != null) {
            double price = new BigDecimal(skuDetails.getPriceAmountMicros()).divide(new BigDecimal(1000000)).doubleValue();
            UnityAdjust.onEventIapRevenue(price, skuDetails.getPriceCurrencyCode(), unityPurchase.getOrderId());

            // The flag is read before it is cleared, so the first completed purchase still reports
            // is_first_pay as true.
            boolean is_first_pay = UserPrefs.getBoolForKey("is_first_pay", true);
            if (is_first_pay) {
                UserPrefs.setBoolForKey("is_first_pay", false);
            }

            // Only a purchase whose sku matches the one started here produces TA success events;
            // Adjust revenue above is tracked either way.
            if (unityPurchase.getSku().equals(sPurchasingSku)) {
                sPurchasingSku = null;
                if (TA.isOn()) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("pay_reason", unityPurchase.getSku());
                        jsonObject.put("is_first_pay", is_first_pay);
                        jsonObject.put("pay_type", skuDetails.getPriceCurrencyCode());
                        jsonObject.put("pay_amount", price);
                        if(null != unityPurchase.getOrderId()) {
                            jsonObject.put("order_id", unityPurchase.getOrderId());
                        }
                        if(null != sPurchasingTransactionId) {
                            jsonObject.put("transaction_id", sPurchasingTransactionId);
                        }
                    } catch (JSONException e) {
                    }
                    TA._track("recharge_success", jsonObject);

                    // The price is added to the user's total_revenue property, so it adds up
                    // across purchases.
                    JSONObject _userAddJsonObject = new JSONObject();
                    try {
                        _userAddJsonObject.put("total_revenue", price);
                    } catch (JSONException e) {
                    }
                    TA._userAdd(_userAddJsonObject);
                }
            }
        }
    }

    @Override
    public void onIabPurchaseFailed(String sku, IUnitySkuDetails skuDetails, String msg) {
        // A failure for a sku other than the pending one is ignored and leaves the pending state
        // as it is.
        if (sku.equals(sPurchasingSku)) {
            sPurchasingSku = null;
            if (TA.isOn()) {
                final JSONObject jsonObject = new JSONObject();
                boolean is_first_pay = UserPrefs.getBoolForKey("is_first_pay", true);
                try {
                    jsonObject.put("pay_reason", sku);
                    jsonObject.put("is_first_pay", is_first_pay);
                    if(null != sPurchasingTransactionId) {
                        jsonObject.put("transaction_id", sPurchasingTransactionId);
                    }
                    if (skuDetails != null) {
                        // The same micros-to-units conversion as at purchase start, so the fail
                        // event reports the same amount.
                        double price = new BigDecimal(skuDetails.getPriceAmountMicros()).divide(new BigDecimal(1000000)).doubleValue();
                        jsonObject.put("pay_type", skuDetails.getPriceCurrencyCode());
                        jsonObject.put("pay_amount", price);
                    }
                } catch (JSONException e) {
                }
                TA._track("recharge_fail", jsonObject);
            }
        }
    }
}

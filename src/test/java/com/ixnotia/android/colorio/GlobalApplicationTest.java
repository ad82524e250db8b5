/*
 * Robolectric tests that start the app through its Application class, push callbacks in through
 * the bridge classes UnityGame and UnitySta and through the listener on Adjust's config, and read
 * the results back from logcat via ShadowLog and from the UserPrefs and TA preferences.
 * OtherProcessApp reports the only running process as <package>:remote. Most tests call launch()
 * first, and tearDown resets Adjust after each one.
 */
package com.ixnotia.android.colorio;

import static com.chartboost.sdk.impl.PlatformApiExternalSyntheticApiModelOutline1.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.SharedPreferences;
import android.view.WindowManager;

import com.adjust.sdk.*;
import com.diguo.common.*;
import com.diguo.sdk.TA;
import com.diguo.unity.iap.*;
import com.tinypiece.android.common.support.ADSupport.AdInfo;
import com.unity.diguo.*;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = GlobalApplicationTest.App.class)
public class GlobalApplicationTest {

    /** Android grants INTERNET at install; Robolectric does not. */
    public static class App extends GlobalApplication {
        /**
         * Granting comes before super.onCreate so startup already sees the permission.
         */
        @Override
        public void onCreate() {
            shadowOf(this).grantPermissions(Manifest.permission.INTERNET);
            super.onCreate();
        }
    }

    public static class OtherProcessApp extends App {
        @Override
        public void onCreate() {
            ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
            info.processName = getPackageName() + ":remote";
            // Set before super.onCreate, so startup reads this single <package>:remote entry.
            shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setProcesses(List.of(info));
            super.onCreate();
        }
    }

    @After
    public void tearDown() {
        // Adjust's default instance is static; the teardown option keeps one test's handler from
        // reaching the next.
        AdjustTestOptions options = new AdjustTestOptions();
        options.teardown = true;
        options.context = RuntimeEnvironment.getApplication();
        Adjust.setTestOptions(options);
    }

    private static AdjustConfig adjustConfig() throws Exception {
        // activityHandler stays null until Adjust.onCreate runs, so a null result here means
        // Adjust was never started.
        Field field = AdjustInstance.class.getDeclaredField("activityHandler");
        field.setAccessible(true);
        IActivityHandler handler = (IActivityHandler) field.get(Adjust.getDefaultInstance());
        return handler == null ? null : handler.getAdjustConfig();
    }

    private static String log(String tag) {
        // Everything logged under the tag in this test, or since ShadowLog.clear, joined into one
        // string for contains or matches checks.
        return ShadowLog.getLogsForTag(tag).toString();
    }

    private static List<JSONObject> ta(String event) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TA")) {
            JSONObject json = new JSONObject(item.msg);
            // Lines without an event key count as user_add, which is how _userAdd lines are found;
            // results keep log order, so get(0) is the earliest.
            if (event.equals(json.optString("event", "user_add"))) found.add(json.getJSONObject("properties"));
        }
        return found;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserPrefs", 0);
    }

    private static void launch() {
        // setup() creates, starts and resumes the launcher, then pause() fires, so both lifecycle
        // callbacks get logged.
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().pause();
    }

    @Test
    public void startsSdksAndOpensLauncher() throws Exception {
        launch();
        assertEquals(TA.getDistinctId(), RuntimeEnvironment.getApplication().getSharedPreferences("TA", 0)
                .getString("distinct_id", null));
        assertTrue(log("UnityFirebase").contains("log Application onCreate: com.ixnotia.android.colorio"));
        assertEquals(1, prefs().getInt("app_open_count", 0));
        assertEquals("abcdefghijkl", adjustConfig().appToken);
        assertTrue(log("DiguoGameShow").contains("init UnityPlayerNativeActivity"));
    }

    @Test
    @Config(application = OtherProcessApp.class)
    public void otherProcessStartsNothing() throws Exception {
        // No launch here: in the :remote process, startup should leave Adjust unstarted, no app
        // open counted and no Firebase init line.
        assertNull(adjustConfig());
        assertEquals(0, prefs().getInt("app_open_count", 0));
        assertFalse(log("UnityFirebase").contains("init "));
    }

    @Test
    public void lifecycleStepsReachCrashLog() {
        launch();
        // (?s) lets . also match newlines, and the pattern requires the resume line before the
        // pause line.
        assertTrue(log("UnityFirebase").matches("(?s).*log onActivityResumed.*log onActivityPaused.*"));
    }

    private static void attribute(String network, String adgroup) throws Exception {
        AdjustAttribution attribution = new AdjustAttribution();
        attribution.network = network;
        attribution.adgroup = adgroup;
        // Needs launch() first, or adjustConfig() returns null.
        adjustConfig().onAttributionChangedListener.onAttributionChanged(attribution);
    }

    private static String codes() {
        // Gives ab/build, with -1 for an unwritten key; e.g. 2/12 after adgroup US_ab2_b12.
        return prefs().getInt("ab_code", -1) + "/" + prefs().getInt("build_code", -1);
    }

    @Test
    public void attributionSetsCodesAndChoosesInterstitials() throws Exception {
        launch();
        // Non-organic: expected ab 2, build 12, TA and game attribution messages, and a cached
        // interstitial.
        attribute("Facebook", "US_ab2_b12");
        assertEquals("2/12", codes());
        assertEquals("US_ab2_b12", ta("attribution").get(0).getString("adgroup"));
        assertTrue(log("UnityMessenger").contains("attr {"));
        assertTrue(log("DiguoGameShow").contains("cacheInterstitial"));
        // Organic without an adgroup should reset both codes to 0 and turn interstitials off.
        attribute("Organic", null);
        assertEquals("0/0", codes());
        assertTrue(log("DiguoGameShow").contains("setInterstitialEnable false"));
        // With debug on in a new AppContext config, organic is expected to give build code 10, an
        // ab code of 0 to 2, and cached interstitials.
        AppContext.getInstance().onCreate(new AppConfig(RuntimeEnvironment.getApplication(), true, false, null));
        // Drops the earlier cacheInterstitial line so the check below needs a new one.
        ShadowLog.clear();
        attribute("organic", null);
        assertTrue(codes().matches("[0-2]/10"));
        assertTrue(log("DiguoGameShow").contains("cacheInterstitial"));
    }

    @Test
    public void gameEventsReachTa() throws Exception {
        launch();
        UnityGame.onGameEvent("level_start");
        UnityGame.onGameLevelDidChange(3);
        assertEquals(3, ta("game_level").get(0).getInt("level"));
        // A size of 1 shows the event reached TA through UnityGame's listener exactly once.
        assertEquals(1, ta("level_start").size());
    }

    @Test
    public void fullScreenAdsSetPlayingAdIdUntilDismissed() throws Exception {
        launch();
        AdInfo interstitial = new AdInfo("interstitial", "admob", "unit-1", 0.02);
        AdInfo banner = new AdInfo("banner", "admob", "unit-2", 0.001);
        // Only the interstitial impression should become an ad_impression, making unit-1 the
        // playing_ad_id on later events.
        UnitySta.onAdImpression(banner, "");
        UnitySta.onAdImpression(interstitial, "");
        // Dismissing the banner must keep playing_ad_id; only the interstitial's dismissal clears
        // it.
        UnitySta.onAdDidDismiss(banner, "");
        UnityGame.onGameEvent("after_banner");
        UnitySta.onAdDidDismiss(interstitial, "");
        UnityGame.onGameEvent("after_dismiss");
        // Expected: revenue 0.02 in the Firebase line and as ad_revenue in the first user_add,
        // then ad_clicks 1 in the second.
        UnitySta.onRevenuePaid(interstitial);
        UnitySta.onAdDidClick(banner, "");
        assertEquals(1, ta("ad_impression").size());
        assertEquals("unit-1", ta("after_banner").get(0).getString("playing_ad_id"));
        assertFalse(ta("after_dismiss").get(0).has("playing_ad_id"));
        assertTrue(log("UnityFirebase").contains("event ad_impression value=0.02"));
        assertEquals(0.02, ta("user_add").get(0).getDouble("ad_revenue"), 0);
        assertEquals(1, ta("user_add").get(1).getInt("ad_clicks"));
        assertEquals(1, ta("ad_click").size());
    }

    private static final IUnitySkuDetails DETAILS = new IUnitySkuDetails() {
        // 1990000 micros is the 1.99 the purchase test expects.
        public long getPriceAmountMicros() { return 1990000; }
        public String getPriceCurrencyCode() { return "USD"; }
    };

    private static void buy(String sku) {
        UnitySta.onIapPurchased(new IUnityPurchase() {
            public String getSku() { return sku; }
            public String getOrderId() { return "order-" + sku; }
        }, DETAILS);
    }

    @Test
    public void purchasesTrackOnlyTheStartedSku() throws Exception {
        launch();
        // Expected: a purchase is tracked only against a started sku, so the second gems buy adds
        // nothing while coins after its own start counts.
        UnitySta.onIapStartPurchase("gems", DETAILS);
        buy("gems");
        buy("gems");
        UnitySta.onIapStartPurchase("coins", DETAILS);
        buy("coins");
        UnitySta.onIapStartPurchase("gems", DETAILS);
        // gems is the sku started last, so only its failure should count, giving one
        // recharge_fail.
        UnitySta.onIabPurchaseFailed("coins", DETAILS, "cancelled");
        UnitySta.onIabPurchaseFailed("gems", DETAILS, "cancelled");
        JSONObject recharge = ta("recharge").get(0), success = ta("recharge_success").get(0);
        assertEquals(1.99, recharge.getDouble("pay_amount"), 0);
        assertEquals(recharge.getString("transaction_id"), success.getString("transaction_id"));
        assertTrue(success.getBoolean("is_first_pay"));
        assertFalse(ta("recharge_success").get(1).getBoolean("is_first_pay"));
        assertEquals(1.99, ta("user_add").get(0).getDouble("total_revenue"), 0);
        assertEquals(1, ta("recharge_fail").size());
        // With the flag removed, an untracked buy must still write is_first_pay as false, as the
        // check below defaults to true, and recharge_success stays at 2.
        prefs().edit().remove("is_first_pay").commit();
        buy("coins");
        assertEquals(2, ta("recharge_success").size());
        assertFalse(prefs().getBoolean("is_first_pay", true));
    }

    @Test
    public void kotlinHelpersBuildTheirObjects() {
        assertNotNull(performancePoint(1920, 1080, 30));
        assertNotNull(networkEventBuilder().build());
        assertNotNull(playbackErrorEventBuilder());
        assertNotNull(playbackMetricsBuilder().build());
        assertNotNull(playbackStateEventBuilder().build());
        // Also checks that the track-change type and the cutout mode are kept.
        assertEquals(1, trackChangeEventBuilder(1).build().getTrackType());
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        setLayoutInDisplayCutoutMode(params, 1);
        assertEquals(1, params.layoutInDisplayCutoutMode);
        assertSame(getClass().getClassLoader(), inMemoryDexClassLoader(ByteBuffer.allocate(0), getClass().getClassLoader()).getParent());
    }
}

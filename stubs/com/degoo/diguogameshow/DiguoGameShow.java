// Stand-in for the maker's ad layer (ads are not rebuilt): logs each call.
package com.degoo.diguogameshow;

import android.app.Activity;
import android.util.Log;

public class DiguoGameShow {
    private static final String TAG = "DiguoGameShow";
    private static boolean sInited;

    public static void init(Activity activity) {
        sInited = true;
        Log.i(TAG, "init " + activity.getLocalClassName());
    }

    public static boolean isInited() {
        return sInited;
    }

    public static void pending(String key, String value) {
        Log.i(TAG, "pending " + key + "=" + value);
    }

    public static void cacheInterstitial() {
        Log.i(TAG, "cacheInterstitial");
    }

    public static void setInterstitialEnable(boolean enable) {
        Log.i(TAG, "setInterstitialEnable " + enable);
    }
}

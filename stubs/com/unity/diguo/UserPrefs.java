// Stand-in for the maker's Unity bridge (no registry serves it).
package com.unity.diguo;

import android.content.Context;
import android.content.SharedPreferences;

import com.diguo.common.AppContext;

public class UserPrefs {
    static SharedPreferences prefs() {
        return AppContext.getInstance().getContext().getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
    }

    public static boolean getBoolForKey(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static void setBoolForKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}

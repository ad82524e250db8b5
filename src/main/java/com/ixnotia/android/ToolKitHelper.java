/*
 * Maps each game or ad callback to one TA call: events and level changes go to _track, a level
 * change as {"level": n}, while ad revenue and each ad click go to _userAdd as a single number,
 * the revenue or 1.
 */
package com.ixnotia.android;

import com.diguo.sdk.TA;
import com.tinypiece.android.common.support.ADSupport;

import java.util.Collections;

import org.json.JSONObject;

/**
 * Hands the game's events and ad results on to TA (sent only while it is on).
 */
public class ToolKitHelper {

    public static void onEvent(String eventName) {
        TA._track(eventName, new JSONObject());
    }

    public static void onGameLevelDidChange(int gameLevel) {
        TA._track("game_level", json("level", gameLevel));
    }

    public static void onUserLevelDidChange(int userLevel) {
        TA._track("user_level", json("level", userLevel));
    }

    public static void onAdRevenue(ADSupport.AdInfo adInfo) {
        TA._userAdd(json("ad_revenue", adInfo.revenue));
    }

    public static void onAdDidClick(ADSupport.AdInfo adInfo) {
        TA._userAdd(json("ad_clicks", 1));
    }

    /**
     * Builds a one-pair object, e.g. json("level", 3) gives {"level":3}.
     */
    private static JSONObject json(String key, Object value) {
        return new JSONObject(Collections.singletonMap(key, value));
    }
}
